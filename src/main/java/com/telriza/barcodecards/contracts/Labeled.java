/*
 * Contract for objects whose text label can be set and read.
 */
package com.telriza.barcodecards.contracts;

public interface Labeled {
	public void setLabel(String label);
	public String getLabel();
}

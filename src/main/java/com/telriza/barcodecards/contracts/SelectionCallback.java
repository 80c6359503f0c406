package com.telriza.barcodecards.contracts;

/**
 * Receives selection changes by item position, plus a reset call.
 */
public interface SelectionCallback {

	public void setSelected(int position, boolean selected);
	public void reset();
}

/*
 * Contract to save state to a Bundle, restore it, or clear it.
 */
package com.telriza.barcodecards.contracts;

import android.os.Bundle;

public interface StateHolder {
    public void restoreState(Bundle args);
    public void clearState();
    public Bundle saveState();
}

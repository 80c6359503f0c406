/*
 * Toolbar controller contract that also accepts a long-click listener.
 */
package com.telriza.barcodecards.contracts;

import android.view.View;

public interface LongPressToolbarController extends ToolbarController {
	public void setLongClickListener(View.OnLongClickListener listener);
}

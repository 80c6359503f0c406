/*
 * Contract for setting a toolbar's navigation and menu icons and click listeners, title and
 * background, with a reset; AddCategoryFragment reaches it by casting its activity.
 */
package com.telriza.barcodecards.contracts;

import android.view.View;

public interface ToolbarController {
	public void setNavigationIcon(int resId);
	public void setNavigationClickListener(View.OnClickListener listener);

	public void setMenuIcon(int resId);
	public void setMenuClickListener(View.OnClickListener listener);

	public void setToolbarTitle(String title);
	public void setBackgroundResource(int resId);
	public void resetToolbar();
}

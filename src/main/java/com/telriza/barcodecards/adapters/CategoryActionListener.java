/*
 * Callback contract through which the category adapter reports a tapped or long-pressed category.
 */
package com.telriza.barcodecards.adapters;

import com.telriza.barcodecards.models.Category;

public interface CategoryActionListener
{
	public void onCategoryAction(Category category);
}

/*
 * On long press, reports the category at the captured position in the adapter's list and returns
 * true so the press counts as handled.
 */
package com.telriza.barcodecards.adapters;

import android.view.View;

class CategoryLongClickListener implements View.OnLongClickListener
{
	final CategoryListAdapter adapter;
	final int position;
	CategoryLongClickListener(CategoryListAdapter adapter, int position)
	{
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public boolean onLongClick(View v) 
	{
		adapter.onCategoryLongClickListener.onCategoryAction(adapter.categories.get(position));
		return true;
	}
}

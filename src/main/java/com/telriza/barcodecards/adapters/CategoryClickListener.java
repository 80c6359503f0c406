/*
 * On click, reports the category at the captured position in the adapter's current list, looked up
 * at click time rather than bind time.
 */
package com.telriza.barcodecards.adapters;

import android.view.View;

/**
 * 
 * listen for click
 */
class CategoryClickListener implements View.OnClickListener
{
	final CategoryListAdapter adapter;
	final int position;

	CategoryClickListener(CategoryListAdapter adapter, int position)
	{
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.onCategoryClickListener.onCategoryAction(adapter.categories.get(position));
	}
}

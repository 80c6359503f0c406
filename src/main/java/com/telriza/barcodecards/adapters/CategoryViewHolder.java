/*
 * Caches one category row's name and container views so recycled rows skip the lookups.
 */
package com.telriza.barcodecards.adapters;

import android.view.View;
import android.widget.TextView;

/**
 * Category view holder class
 * 
 */
class CategoryViewHolder 
{
	final CategoryListAdapter adapter;
    TextView title;
    View container;
    
    CategoryViewHolder(CategoryListAdapter adapter) {
    	this.adapter=adapter;
    }
}

/*
 * Caches the views of one card row so that a recycled row skips the findViewById lookups;
 * CardListAdapter fills and reads it.
 */
package com.telriza.barcodecards.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Card view holder class
 * 
 */
class CardViewHolder 
{
	final CardListAdapter adapter;
    ImageView snapshot;
    TextView title;
    View container;
    CheckBox checkBox;

	CardViewHolder(CardListAdapter adapter){
		this.adapter=adapter;
	}
}

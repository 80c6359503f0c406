/*
 * Toggles the flag of the card whose list position is stored in the clicked check box's tag,
 * looking it up in the adapter's filtered list.
 */
package com.telriza.barcodecards.adapters;

import android.view.View;

import com.telriza.barcodecards.models.Card;

/**
 * listen for check events
 * 
 */
class CardCheckListener implements View.OnClickListener
{
	final CardListAdapter adapter;

	CardCheckListener(CardListAdapter adapter)
	{
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) 
	{
        Card card = adapter.filteredCards.get((Integer)v.getTag());
        card.setFlag(!card.getFlag());
	}
}

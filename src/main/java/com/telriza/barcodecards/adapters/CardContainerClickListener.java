/*
 * Forwards a click on a list row's container to the adapter's card click listener, passing the
 * card captured when the row was bound.
 */
package com.telriza.barcodecards.adapters;

import android.view.View;

import com.telriza.barcodecards.models.Card;

/**
 * 
 * listen for click on container
 */
class CardContainerClickListener implements View.OnClickListener
{
	final CardListAdapter adapter;
	final Card card;

	CardContainerClickListener(CardListAdapter adapter, Card card)
	{
		this.adapter=adapter;
		this.card=card;
	}

	@Override
	public void onClick(View v) 
	{
		adapter.cardClickListener.onCardAction(card);
	}
}

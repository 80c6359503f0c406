/*
 * Forwards a long press on a card row to the adapter's long-click callback and returns true,
 * marking the press as consumed.
 */
package com.telriza.barcodecards.adapters;

import android.view.View;

import com.telriza.barcodecards.models.Card;

class CardLongClickListener implements View.OnLongClickListener
{
	final CardListAdapter adapter;
	final Card card;
	CardLongClickListener(CardListAdapter adapter, Card card)
	{
		this.adapter=adapter;
		this.card=card;
	}

	@Override
	public boolean onLongClick(View v) 
	{
		adapter.cardLongClickListener.onCardAction(card);
		return true;
	}
}

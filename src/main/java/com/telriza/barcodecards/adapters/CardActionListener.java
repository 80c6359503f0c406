/*
 * Callback contract through which card adapters report a tapped or long-pressed card.
 */
package com.telriza.barcodecards.adapters;

import com.telriza.barcodecards.models.Card;

public interface CardActionListener
{
	public void onCardAction(Card card);
}

/*
 * Forwards a tap on a row's snapshot image to the adapter's snapshot callback, with the card
 * captured when the row was bound.
 */
package com.telriza.barcodecards.adapters;

import android.view.View;

import com.telriza.barcodecards.models.Card;

class CardSnapshotClickListener implements View.OnClickListener {
    final CardListAdapter adapter;
    final Card card;

    CardSnapshotClickListener(CardListAdapter adapter, Card card)
    {
        this.adapter=adapter;
        this.card=card;
    }

    @Override
    public void onClick(View v) {
        adapter.snapshotClickListener.onCardAction(card);
    }
}

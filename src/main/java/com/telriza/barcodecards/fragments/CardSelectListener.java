/*
 * Reacts to a card action by storing that card on the owning fragment, then asking the fragment to
 * show its delete confirmation.
 */
package com.telriza.barcodecards.fragments;

import com.telriza.barcodecards.adapters.CardActionListener;
import com.telriza.barcodecards.models.Card;

class CardSelectListener implements CardActionListener {

    final CardsFragment fragment;

    CardSelectListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // CardActionListener
    public void onCardAction(Card card) {
        fragment.pendingCard = card;
        fragment.showDeleteConfirm();
    }

}

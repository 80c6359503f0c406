/*
 * CardActionListener used for editing: for the given Card it has the host activity, which must
 * implement SelectionCallback, prepare the ad_on_save interstitial, then replaces the container
 * with EditCardFragment.newInstance(card) on an unnamed back-stack entry, so Back returns to the
 * previous screen. It takes the same steps as CardsAddClickListener, with the editor in place of
 * AddCardFragment.
 */
package com.telriza.barcodecards.fragments;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.adapters.CardActionListener;
import com.telriza.barcodecards.contracts.SelectionCallback;
import com.telriza.barcodecards.models.Card;

class CardsSelectedListener implements CardActionListener {

    final CardsFragment fragment;

    CardsSelectedListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardAction(Card card) {
        // edit card
        ((SelectionCallback) fragment.getActivity()).prepareInterstitial(R.string.ad_on_save, false);
        // Opens the editor for the tapped card, after the ad_on_save interstitial is prepared.
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, EditCardFragment.newInstance(card)).addToBackStack(null)
                .commit();
    }

}

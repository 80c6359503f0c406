/*
 * CardActionListener for viewing a card: a card with a face snap, rear snap or code opens in
 * ViewCardFragment after the ad_on_done_viewing interstitial is prepared, and a card with none of
 * these gets only a short toast. The test uses the same three checks that
 * ViewCardPagerAdapter.getCount adds up, so an opened card has at least one page.
 */
package com.telriza.barcodecards.fragments;

import android.widget.Toast;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.adapters.CardActionListener;
import com.telriza.barcodecards.contracts.SelectionCallback;
import com.telriza.barcodecards.models.Card;

class CardsViewListener implements CardActionListener {

    final CardsFragment fragment;

    CardsViewListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardAction(Card card) {
        // view card
        if (card.hasSnapFace() || card.hasSnapRear() || card.hasCode()) {
            ((SelectionCallback) fragment.getActivity()).prepareInterstitial(R.string.ad_on_done_viewing, true);
            // The ad_on_done_viewing interstitial also shows on back, while the add and edit paths
            // pass false.
            fragment.getFragmentManager().beginTransaction().replace(R.id.container, ViewCardFragment.newInstance(card)).addToBackStack(null)
                    .commit();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.cards_msg_noImagesToShow),
                    Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Click handler for adding a card: it asks the host activity, which must implement
 * SelectionCallback, to prepare an interstitial, then replaces the container with a new
 * AddCardFragment on an unnamed back-stack entry. ModifyCardSaveClickListener calls
 * showInterstitial after a successful save.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.SelectionCallback;

class CardsAddClickListener implements View.OnClickListener {

    final CardsFragment fragment;

    CardsAddClickListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((SelectionCallback) fragment.getActivity()).prepareInterstitial(R.string.ad_on_save, false);
        // The ad_on_save interstitial is prepared before AddCardFragment replaces the container.
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, new AddCardFragment()).addToBackStack(null).commit();
    }

}

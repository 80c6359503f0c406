package com.telriza.barcodecards.fragments;

import android.view.View;

import com.telriza.barcodecards.contracts.SelectionCallback;

/**
 * Runs the fragment's getFragmentManager().popBackStack() first, then shows the host's interstitial through SelectionCallback.
 */
class ViewCardCloseClickListener implements View.OnClickListener {

    final ViewCardFragment fragment;

    ViewCardCloseClickListener(ViewCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
        ((SelectionCallback) fragment.getActivity()).showInterstitial();
    }

}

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
        ((SelectionCallback) fragment.c()).setSelected(R.string.ad_on_save, false);
        // The host selection is set with ad_on_save and false before AddCardFragment replaces the
        // container.
        fragment.e().a().b(R.id.container, new AddCardFragment()).a((String) null).a();
    }

}

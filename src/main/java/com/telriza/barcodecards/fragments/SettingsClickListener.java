/*
 * Opens the settings screen when clicked, building the intent from the fragment's activity and
 * launching it through the fragment itself.
 */
package com.telriza.barcodecards.fragments;

import android.content.Intent;
import android.view.View;

import com.telriza.barcodecards.SettingsActivity;

class SettingsClickListener implements android.view.View.OnClickListener {

    final CardsFragment fragment;

    SettingsClickListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SettingsActivity.class);
        fragment.startActivity(intent);
    }

}

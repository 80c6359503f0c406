/*
 * Back button of OptionPickerFragment: a click pops the top back-stack entry, returning to the
 * previous screen without recording any choice.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

class OptionPickerBackClickListener implements View.OnClickListener {

    final OptionPickerFragment fragment;

    OptionPickerBackClickListener(OptionPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }

}

/*
 * Handles the category picker's navigation tap by popping the fragment manager's back stack, which
 * returns to the screen shown before.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    
    final CategoryPickerFragment fragment;
    
    BackClickListener(CategoryPickerFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}

/*
 * Default click handler installed by BaseDatabaseFragment: every click pops the top entry of the
 * fragment's back stack, going back one screen.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

class BaseFragmentClickListener implements View.OnClickListener {
    final BaseDatabaseFragment fragment;

    BaseFragmentClickListener(BaseDatabaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}

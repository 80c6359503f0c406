/*
 * Long-pressing a view toggles CardsFragment's share mode for it.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

class CardsLongClickListener implements View.OnLongClickListener {

    final CardsFragment fragment;

    CardsLongClickListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.toggleShareMode(view);
        // Returning true consumes the long press, so no normal click is delivered when the finger
        // lifts.
        return true;
    }

}

/*
 * Calls CardsFragment.onFlipRight from the debounced doClick hook, so a rapid double tap on the
 * control results in a single call.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CardsFlipRightListener extends DebouncingOnClickListener {

    final CardsFragment$$ViewInjector injector;
    final CardsFragment fragment;

    CardsFlipRightListener(CardsFragment$$ViewInjector injector, CardsFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onFlipRight();
    }

}

/*
 * Debounced tap handler calling CardsFragment.onFlipLeft; its DebouncingOnClickListener base runs
 * doClick and ignores a tap that comes too soon after an accepted one.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CardsFlipLeftListener extends DebouncingOnClickListener {

    final CardsFragment$$ViewInjector injector;
    final CardsFragment fragment;

    CardsFlipLeftListener(CardsFragment$$ViewInjector injector, CardsFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onFlipLeft();
    }

}

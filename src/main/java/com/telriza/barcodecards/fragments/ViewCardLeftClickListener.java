/*
 * Debounced tap handler that calls ViewCardFragment.onLeft; DebouncingOnClickListener runs doClick
 * and drops a tap that follows an accepted one too quickly.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewCardLeftClickListener extends DebouncingOnClickListener {

    final ViewCardFragment$$ViewInjector injector;
    final ViewCardFragment fragment;

    ViewCardLeftClickListener(ViewCardFragment$$ViewInjector injector, ViewCardFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onLeft();
    }

}

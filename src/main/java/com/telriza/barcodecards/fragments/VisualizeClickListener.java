/*
 * Handles the visualize tap for EnterCodeFragment by calling onVisualizeClick. Because it extends
 * ButterKnife's DebouncingOnClickListener, rapid repeated taps are dropped.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisualizeClickListener extends DebouncingOnClickListener {

    final EnterCodeFragment$$ViewInjector injector;
    final EnterCodeFragment fragment;

    VisualizeClickListener(EnterCodeFragment$$ViewInjector injector, EnterCodeFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onVisualizeClick();
    }
}

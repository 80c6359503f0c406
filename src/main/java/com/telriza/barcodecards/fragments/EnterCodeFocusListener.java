/*
 * Forwards each focus change on a view to EnterCodeFragment.onFocusChanged, passing whether the
 * view gained or lost focus.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

class EnterCodeFocusListener implements View.OnFocusChangeListener {

    final EnterCodeFragment$$ViewInjector injector;
    final EnterCodeFragment fragment;

    EnterCodeFocusListener(EnterCodeFragment$$ViewInjector injector, EnterCodeFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.onFocusChanged(hasFocus);
    }
}

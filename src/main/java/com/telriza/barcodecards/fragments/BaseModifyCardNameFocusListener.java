/*
 * Forwards focus gains and losses to BaseModifyCardFragment.onNameFocusChanged; only the hasFocus
 * flag goes through, and the view that changed is dropped.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

class BaseModifyCardNameFocusListener implements View.OnFocusChangeListener {
    final BaseModifyCardFragment$$ViewInjector injector;
    final BaseModifyCardFragment fragment;

    BaseModifyCardNameFocusListener(BaseModifyCardFragment$$ViewInjector injector, BaseModifyCardFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.onNameFocusChanged(hasFocus);
    }
}

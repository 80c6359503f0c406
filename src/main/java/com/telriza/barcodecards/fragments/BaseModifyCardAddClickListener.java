package com.telriza.barcodecards.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced by the base class, so a quick double tap does not call onAddCodeClick twice.
 */
class BaseModifyCardAddClickListener extends DebouncingOnClickListener {
    final BaseModifyCardFragment$$ViewInjector injector;
    final BaseModifyCardFragment fragment;

    BaseModifyCardAddClickListener(BaseModifyCardFragment$$ViewInjector injector, BaseModifyCardFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onAddCodeClick();
    }

}

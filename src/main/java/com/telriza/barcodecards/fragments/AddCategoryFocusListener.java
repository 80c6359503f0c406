/*
 * Relays focus gains and losses to AddCategoryFragment.onFocusChanged with only the hasFocus flag,
 * so the handler is not told which view changed focus.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

class AddCategoryFocusListener implements View.OnFocusChangeListener {

    final AddCategoryFragment$$ViewInjector injector;
    final AddCategoryFragment fragment;

    AddCategoryFocusListener(AddCategoryFragment$$ViewInjector injector, AddCategoryFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.onFocusChanged(hasFocus);
    }

}

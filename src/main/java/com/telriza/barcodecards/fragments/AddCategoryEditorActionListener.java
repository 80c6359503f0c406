/*
 * Forwards editor actions from a text view to AddCategoryFragment.onNameAction with just the
 * action id, and returns the fragment's answer as whether the action was handled.
 */
package com.telriza.barcodecards.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

class AddCategoryEditorActionListener implements TextView.OnEditorActionListener {

    final AddCategoryFragment$$ViewInjector injector;
    final AddCategoryFragment fragment;

    AddCategoryEditorActionListener(AddCategoryFragment$$ViewInjector injector, AddCategoryFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return fragment.onNameAction(actionId);
    }

}

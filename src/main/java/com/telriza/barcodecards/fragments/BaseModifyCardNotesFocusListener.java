/*
 * Passes focus changes on to BaseModifyCardFragment.onNotesFocusChanged as a bare hasFocus flag,
 * without the view whose focus changed.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

class BaseModifyCardNotesFocusListener implements View.OnFocusChangeListener {
    final BaseModifyCardFragment$$ViewInjector injector;
    final BaseModifyCardFragment fragment;

    BaseModifyCardNotesFocusListener(BaseModifyCardFragment$$ViewInjector injector, BaseModifyCardFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.onNotesFocusChanged(hasFocus);
    }

}

/*
 * Butter Knife click listener for the import screen: its debouncing base class drops clicks that
 * come in quick succession, and each accepted click calls the activity's onButtonClick.
 */
package com.telriza.barcodecards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImportActivityClickListener extends DebouncingOnClickListener {
    private final ImportActivity$$ViewInjector injector;
    private final ImportActivity activity;

    ImportActivityClickListener(ImportActivity$$ViewInjector injector, ImportActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onButtonClick();
    }
}

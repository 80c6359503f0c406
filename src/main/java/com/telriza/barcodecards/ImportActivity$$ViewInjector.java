/*
 * Fills ImportActivity's progress text and import button fields from the given source and routes
 * the button's clicks to the activity; reset drops both references.
 */
package com.telriza.barcodecards;

import android.view.View;

import butterknife.ButterKnife;

import com.telriza.barcodecards.ad.release.R;

/**
 * Binds the progress text and the button, whose clicks go to onButtonClick.
 */
public class ImportActivity$$ViewInjector<T extends ImportActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is absent, so a layout without
        // the view stops injection at once.
        view = finder.findRequiredView(source, R.id.tvProgress, "field 'mTvProgress'");
        target.mTvProgress = finder.castView(view, R.id.tvProgress, "field 'mTvProgress'");
        view = finder.findRequiredView(source, R.id.btImport, "field 'mBtImport' and method 'onButtonClick'");
        target.mBtImport = finder.castView(view, R.id.btImport, "field 'mBtImport'");
        view.setOnClickListener(new ImportActivityClickListener(this, target));
    }

    @Override public void reset(T target) {
        target.mTvProgress = null;
        target.mBtImport = null;
    }
}

/*
 * Binds views for OptionPickerFragment with ButterKnife. inject finds the required list view and
 * check box by id in the source and assigns them to mLv and mCb. reset sets both fields back to
 * null.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.telriza.barcodecards.ad.release.R;

public class OptionPickerFragment$$ViewInjector<T extends OptionPickerFragment> implements Injector<T> {
    @Override public void inject(final Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
        target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
        view = finder.findRequiredView(source, R.id.cb, "field 'mCb'");
        target.mCb = finder.castView(view, R.id.cb, "field 'mCb'");
    }

    @Override public void reset(T target) {
        target.mLv = null;
        target.mCb = null;
    }
}

/*
 * Binds views for ViewCardItemFragment with ButterKnife. inject finds the image view, the info
 * text view and the image container by id and stores them in mIv, mTvInfo and mIvContainer. The
 * container is kept as a plain View without a cast. reset sets all three to null.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.telriza.barcodecards.ad.release.R;

public class ViewCardItemFragment$$ViewInjector<T extends ViewCardItemFragment> implements Injector<T> {
    @Override public void inject(final Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
        target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
        view = finder.findRequiredView(source, R.id.tvInfo, "field 'mTvInfo'");
        target.mTvInfo = finder.castView(view, R.id.tvInfo, "field 'mTvInfo'");
        view = finder.findRequiredView(source, R.id.ivContainer, "field 'mIvContainer'");
        target.mIvContainer = view;
    }

    @Override public void reset(T target) {
        target.mIv = null;
        target.mTvInfo = null;
        target.mIvContainer = null;
    }
}

/*
 * Binds views for ViewCardFragment with ButterKnife. inject finds the pager and the left and right
 * image buttons by id and stores them in mPager, mIbLeft and mIbRight. It also attaches a click
 * listener to each button, built from this injector and the target. reset sets all three view
 * fields to null.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.telriza.barcodecards.ad.release.R;

public class ViewCardFragment$$ViewInjector<T extends ViewCardFragment> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
        view = finder.findRequiredView(source, R.id.left, "field 'mIbLeft' and method 'onLeft'");
        target.mIbLeft = finder.castView(view, R.id.left, "field 'mIbLeft'");
        // view is the same object just cast into mIbLeft, so the listener is set on the left
        // button itself.
        view.setOnClickListener(new ViewCardLeftClickListener(this, target));
        view = finder.findRequiredView(source, R.id.right, "field 'mIbRight' and method 'onRight'");
        target.mIbRight = finder.castView(view, R.id.right, "field 'mIbRight'");
        view.setOnClickListener(new ViewCardRightClickListener(this, target));
    }

    @Override public void reset(T target) {
        target.mPager = null;
        target.mIbLeft = null;
        target.mIbRight = null;
    }
}

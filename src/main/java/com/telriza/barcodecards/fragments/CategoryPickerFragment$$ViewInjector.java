/*
 * Binds CategoryPickerFragment's list view by id into mLv, failing with an exception when the id
 * is absent. reset clears that field.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.telriza.barcodecards.ad.release.R;

public class CategoryPickerFragment$$ViewInjector<T extends com.telriza.barcodecards.fragments.CategoryPickerFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
		target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
	}

	@Override public void reset(T target) {
		target.mLv = null;
	}
}

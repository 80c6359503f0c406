/*
 * Binds CardsFragment's views and callbacks by id. inject finds each required view in source,
 * casts it into the target's field, and attaches listeners that call the fragment's methods. The
 * flip buttons call onFlipLeft and onFlipRight, and each filter box calls onFilterByName or
 * onFilterByCat on every text change, so the list is refiltered on each keystroke. reset clears
 * only the four view fields.
 */
package com.telriza.barcodecards.fragments;

import android.text.Editable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.google.android.gms.ads.AdView;
import com.telriza.barcodecards.ad.release.R;

public class CardsFragment$$ViewInjector<T extends com.telriza.barcodecards.fragments.CardsFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an exception that carries the quoted description when the id
		// is not found in source, so every id used here must exist in the fragment's layout.
		view = finder.findRequiredView(source, R.id.filterBoxesFlipper, "field 'mViewFlipper'");
		target.mViewFlipper = finder.castView(view, R.id.filterBoxesFlipper, "field 'mViewFlipper'");
		view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
		target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
		view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
		target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
		view = finder.findRequiredView(source, R.id.ad, "field 'mAd'");
		target.mAd = finder.castView(view, R.id.ad, "field 'mAd'");
		view = finder.findRequiredView(source, R.id.ibFlipLeft, "method 'onFlipLeft'");
		// DebouncingOnClickListener debounces taps, so a quick double tap should reach onFlipLeft
		// once rather than flipping twice.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View v
			) {
				target.onFlipLeft();
			}
		});
		view = finder.findRequiredView(source, R.id.ibFlipRight, "method 'onFlipRight'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View v
			) {
				target.onFlipRight();
			}
		});
		view = finder.findRequiredView(source, R.id.etFilterName, "method 'onFilterByName'");
		((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			// Only onTextChanged forwards anything. It passes the whole current text s, not the
			// changed range, so the filter always works on the full box content.
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				target.onFilterByName(s);
			}
			@Override public void afterTextChanged(Editable s) {
			}
		});
		view = finder.findRequiredView(source, R.id.etFilterCat, "method 'onFilterByCat'");
		((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				target.onFilterByCat(s);
			}
			@Override public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * The listeners set in inject stay attached to the views; only the field references are
	 * dropped.
	 */
	@Override public void reset(T target) {
		target.mViewFlipper = null;
		target.mLv = null;
		target.mEmpty = null;
		target.mAd = null;
	}
}

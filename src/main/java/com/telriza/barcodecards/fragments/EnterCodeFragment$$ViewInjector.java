/*
 * Binds EnterCodeFragment's code field, code type spinner, barcode container and image by id.
 * Focus changes on the code field go to onFocusChanged, and clicks on the visualize button go to
 * onVisualizeClick. reset clears the four view fields, but the listeners stay on the views.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telriza.barcodecards.ad.release.R;

public class EnterCodeFragment$$ViewInjector<T extends com.telriza.barcodecards.fragments.EnterCodeFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(Finder finder, final T target, Object source) {
		View view;
		// One lookup serves both the mCode field and the focus listener, so the description names
		// both.
		view = finder.findRequiredView(source, R.id.code, "field 'mCode' and method 'onFocusChanged'");
		target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
		view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			@Override public void onFocusChange(
				android.view.View v,
				boolean hasFocus
			) {
				target.onFocusChanged(hasFocus);
			}
		});
		view = finder.findRequiredView(source, R.id.spinner, "field 'mCodeType'");
		target.mCodeType = finder.castView(view, R.id.spinner, "field 'mCodeType'");
		view = finder.findRequiredView(source, R.id.barcodeContainer, "field 'mBarcodeContainer'");
		// mBarcodeContainer is a plain View, so no cast is needed.
		target.mBarcodeContainer = view;
		view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
		target.mIv = finder.castView(view, R.id.iv, "field 'mIv'");
		view = finder.findRequiredView(source, R.id.btVisualize, "method 'onVisualizeClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View v
			) {
				target.onVisualizeClick();
			}
		});
	}

	@Override public void reset(T target) {
		target.mCode = null;
		target.mCodeType = null;
		target.mBarcodeContainer = null;
		target.mIv = null;
	}
}

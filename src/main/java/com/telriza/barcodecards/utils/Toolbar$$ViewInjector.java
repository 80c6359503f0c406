/*
 * ButterKnife injector that fills the five view fields of a Toolbar from the source and clears
 * them again on reset. ButterKnife.inject in Toolbar's constructor runs it.
 */
package com.telriza.barcodecards.utils;

import butterknife.ButterKnife;

import com.telriza.barcodecards.ad.release.R;

public class Toolbar$$ViewInjector<T extends Toolbar> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      // findRequiredView throws, naming the field, when the id is missing, and castView converts
      // the found view to the field's declared type.
      target.mIbStart = finder.castView(finder.findRequiredView(source, R.id.ibStart, "field 'mIbStart'"), R.id.ibStart, "field 'mIbStart'");
      target.mIbEnd = finder.castView(finder.findRequiredView(source, R.id.ibEnd, "field 'mIbEnd'"), R.id.ibEnd, "field 'mIbEnd'");
      target.mTvCentral = finder.castView(finder.findRequiredView(source, R.id.tvCentral, "field 'mTvCentral'"), R.id.tvCentral, "field 'mTvCentral'");
      // Separators are plain Views, so no cast is needed here.
      target.mVSeparatorLeft = finder.findRequiredView(source, R.id.separatorLeft, "field 'mVSeparatorLeft'");
      target.mVSeparatorRight = finder.findRequiredView(source, R.id.separatorRight, "field 'mVSeparatorRight'");
    }

    @Override public void reset(T target) {
      // Nulling the fields drops the references to the views once the target no longer needs them.
      target.mIbStart = null;
      target.mIbEnd = null;
      target.mTvCentral = null;
      target.mVSeparatorLeft = null;
      target.mVSeparatorRight = null;
    }
  }

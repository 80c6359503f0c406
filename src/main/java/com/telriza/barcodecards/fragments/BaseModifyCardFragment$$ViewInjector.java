/*
 * Binds the six views of the card form onto a BaseModifyCardFragment target and attaches listener
 * objects to them. reset clears those fields again. inject needs the view hierarchy to exist
 * already, because each lookup uses findRequiredView, which fails when the id is absent.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.telriza.barcodecards.ad.release.R;

public class BaseModifyCardFragment$$ViewInjector<T extends BaseModifyCardFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for every binding. Each view is looked up by id, cast into
    // the target's field, and then given a listener built from this injector and the target.
    View view;
    view = finder.findRequiredView(source, R.id.etName, "field 'mEtName' and method 'onNameFocusChanged'");
    target.mEtName = finder.castView(view, R.id.etName, "field 'mEtName'");
    view.setOnFocusChangeListener(new BaseModifyCardNameFocusListener(this, target));
    view = finder.findRequiredView(source, R.id.etNotes, "field 'mEtNotes' and method 'onNotesFocusChanged'");
    target.mEtNotes = finder.castView(view, R.id.etNotes, "field 'mEtNotes'");
    view.setOnFocusChangeListener(new BaseModifyCardNotesFocusListener(this, target));
    view = finder.findRequiredView(source, R.id.ibFace, "field 'mIbFace' and method 'onCardFaceClick'");
    target.mIbFace = finder.castView(view, R.id.ibFace, "field 'mIbFace'");
    view.setOnClickListener(new BaseModifyCardFaceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ibRear, "field 'mIbRear' and method 'onCardRearClick'");
    target.mIbRear = finder.castView(view, R.id.ibRear, "field 'mIbRear'");
    view.setOnClickListener(new BaseModifyCardRearClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btAddCode, "field 'mBtAddCode' and method 'onAddCodeClick'");
    target.mBtAddCode = finder.castView(view, R.id.btAddCode, "field 'mBtAddCode'");
    view.setOnClickListener(new BaseModifyCardAddClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btPickCategory, "field 'mBtPickCategory' and method 'onPickCategoryClick'");
    target.mBtPickCategory = finder.castView(view, R.id.btPickCategory, "field 'mBtPickCategory'");
    view.setOnClickListener(new BaseModifyCardCategoryClickListener(this, target));
  }
  

  @Override
  public void reset(T target) {
    target.mEtName = null;
    target.mEtNotes = null;
    target.mIbFace = null;
    target.mIbRear = null;
    target.mBtAddCode = null;
    target.mBtPickCategory = null;
  }

}

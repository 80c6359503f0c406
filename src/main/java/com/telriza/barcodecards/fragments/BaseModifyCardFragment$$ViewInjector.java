package com.telriza.barcodecards.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.utils.RoundedImageViewV2;

/**
 * Binds the six views and their listeners. findRequiredView fails at inject time if a layout lacks
 * one of these ids, and the description string names the field in that error.
 */
public class BaseModifyCardFragment$$ViewInjector<T extends BaseModifyCardFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.etName, "field 'mEtName' and method 'onNameFocusChanged'");
    target.mEtName = (EditText) finder.castView(view, R.id.etName, "field 'mEtName'");
    ((View) view).setOnFocusChangeListener(new BaseModifyCardNameFocusListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.etNotes, "field 'mEtNotes' and method 'onNotesFocusChanged'");
    target.mEtNotes = (EditText) finder.castView(view, R.id.etNotes, "field 'mEtNotes'");
    ((View) view).setOnFocusChangeListener(new BaseModifyCardNotesFocusListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.ibFace, "field 'mIbFace' and method 'onCardFaceClick'");
    target.mIbFace = (RoundedImageViewV2) finder.castView(view, R.id.ibFace, "field 'mIbFace'");
    ((View) view).setOnClickListener(new BaseModifyCardFaceClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.ibRear, "field 'mIbRear' and method 'onCardRearClick'");
    target.mIbRear = (RoundedImageViewV2) finder.castView(view, R.id.ibRear, "field 'mIbRear'");
    ((View) view).setOnClickListener(new BaseModifyCardRearClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.btAddCode, "field 'mBtAddCode' and method 'onAddCardClick'");
    target.mBtAddCode = (Button) finder.castView(view, R.id.btAddCode, "field 'mBtAddCode'");
    ((View) view).setOnClickListener(new BaseModifyCardAddClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.btPickCategory, "field 'mBtPickCategory' and method 'onPickCategoryClick'");
    target.mBtPickCategory = (Button) finder.castView(view, R.id.btPickCategory, "field 'mBtPickCategory'");
    ((View) view).setOnClickListener(new BaseModifyCardCategoryClickListener(this, target));
  }
  

  @Override
  public void reset(T target) {
    // Only the fields are nulled, so the fragment keeps no view references. The listeners set in
    // inject remain on the views.
    target.mEtName = null;
    target.mEtNotes = null;
    target.mIbFace = null;
    target.mIbRear = null;
    target.mBtAddCode = null;
    target.mBtPickCategory = null;
  }

}

/*
 * Binds AddCategoryFragment's name field from a view source and routes its editor actions and
 * focus changes to the fragment's handlers. inject must run after the view exists; reset clears
 * the field reference.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telriza.barcodecards.ad.release.R;

public class AddCategoryFragment$$ViewInjector<T extends AddCategoryFragment> implements ButterKnife.Injector<T>  {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the etName view is absent.
    view = finder.findRequiredView(source, R.id.etName, "field 'mEtName', method 'onNameAction', and method 'onFocusChanged'");
    target.mEtName = finder.castView(view, R.id.etName, "field 'mEtName'");
    ((TextView) view).setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
      public boolean onEditorAction(android.widget.TextView textView, int actionId, android.view.KeyEvent event) {
        // The handler's return value tells the view whether the action was consumed.
        return target.onNameAction(actionId);
      }
    });
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      public void onFocusChange(android.view.View focusedView, boolean hasFocus) {
        target.onFocusChanged(hasFocus);
      }
    });
  }

  @Override public void reset(T target) {
    target.mEtName = null;
  }
}

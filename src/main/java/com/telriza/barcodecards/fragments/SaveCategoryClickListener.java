/*
 * Click handler whose only job is to call AddCategoryFragment.saveCategory, leaving validation and
 * storage to the fragment.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;

class SaveCategoryClickListener implements View.OnClickListener {

    final AddCategoryFragment fragment;

    SaveCategoryClickListener(AddCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveCategory();
    }

}

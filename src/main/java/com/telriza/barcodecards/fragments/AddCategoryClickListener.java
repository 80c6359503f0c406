package com.telriza.barcodecards.fragments;

import android.view.View;

import com.telriza.barcodecards.ad.release.R;

/**
 * Each click opens a new AddCategoryFragment instance.
 */
class AddCategoryClickListener implements View.OnClickListener {

    final CategoryPickerFragment fragment;

    AddCategoryClickListener(CategoryPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // show the add category fragment in the container, keeping this one on the back stack
        fragment.getFragmentManager().beginTransaction()
                .replace(R.id.container, new AddCategoryFragment())
                .addToBackStack(null).commit();
    }
}

package com.telriza.barcodecards.fragments;

import android.os.Bundle;

import com.telriza.barcodecards.adapters.CategoryActionListener;
import com.telriza.barcodecards.contracts.StateHolder;
import com.telriza.barcodecards.models.Category;

/**
 * Returns the chosen category to the activity under CategoryPickerFragment.TAG.
 */
class CategorySelectedListener implements CategoryActionListener {

    final CategoryPickerFragment fragment;

    CategorySelectedListener(CategoryPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryAction(Category category) {

        // create a bundle map and set the selected category
        Bundle map = new Bundle();
        map.putParcelable(CategoryPickerFragment.TAG, category);

        // restore this new map
        ((StateHolder) fragment.getActivity()).restoreState(map);

        // pop the back stack
        fragment.getFragmentManager().popBackStack();
    }
}

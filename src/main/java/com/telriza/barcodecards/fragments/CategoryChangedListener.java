/*
 * Starts a category delete from an adapter action. The category acted on is stored in the picker's
 * pendingCategory, where CategoryDeleteClickListener later reads it, and then the delete
 * confirmation is shown.
 */
package com.telriza.barcodecards.fragments;

import com.telriza.barcodecards.adapters.CategoryActionListener;
import com.telriza.barcodecards.models.Category;

class CategoryChangedListener implements CategoryActionListener {

    final CategoryPickerFragment fragment;

    CategoryChangedListener(CategoryPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryAction(Category category) {

        // display the alert dialog
        fragment.pendingCategory = category;
        fragment.showDeleteConfirm();
    }
}

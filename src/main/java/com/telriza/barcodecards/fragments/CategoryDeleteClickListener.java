/*
 * Confirms a category delete for CategoryPickerFragment. The category held in pendingCategory is
 * deleted through the category DAO, removed from the category adapter, and then the dialog is
 * dismissed.
 */
package com.telriza.barcodecards.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telriza.barcodecards.ad.release.R;

import java.sql.SQLException;

/**
 * On click, delete the card category, update the adapter, and dismiss the dialog
 */
class CategoryDeleteClickListener implements View.OnClickListener {

    final CategoryPickerFragment fragment;

    CategoryDeleteClickListener(CategoryPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // A SQLException skips the adapter update and the dismiss, so the dialog stays open while
        // the error is toasted and logged.
        try {

            fragment.getDatabaseHelper().getCategoryDao().delete(fragment.pendingCategory);
            fragment.categoryAdapter.removeCategory(fragment.pendingCategory);
            fragment.confirmDialog.dismiss();

        } catch (SQLException sqle) {
            Toast.makeText(fragment.getActivity(), String.format(fragment.getString(R.string.dialog_msg_deleteOpFailed),
                    sqle.getMessage()), Toast.LENGTH_LONG).show();
            Log.e(fragment.getLogTag(), sqle.getMessage());
            sqle.printStackTrace();
        }
    }
}

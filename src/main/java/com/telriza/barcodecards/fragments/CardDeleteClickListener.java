/*
 * Confirms a card delete for CardsFragment. The card to delete is the one stored in the fragment's
 * pendingCard. It is deleted through the card DAO, removed from the list adapter and its cached
 * face and rear snapshot files are deleted, then the confirmation dialog is dismissed.
 */
package com.telriza.barcodecards.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.io.File;
import java.sql.SQLException;

/**
 * On click, delete the card (and images), update the adapter, and dismiss the dialog
 */
class CardDeleteClickListener implements View.OnClickListener {

    final CardsFragment fragment;

    CardDeleteClickListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The adapter, files and dialog are changed only after the DAO delete returns. A
        // SQLException skips all of them and leaves the dialog open while the message is shown in
        // a long toast.
        try {

            // delete
            fragment.getDatabaseHelper()
                    .getCardDao().delete(fragment.pendingCard);

            // update the adapter
            fragment.adapter.removeCard(fragment.pendingCard);

            // remove backing files too
            if (fragment.pendingCard.hasSnapFace()) {
                // The boolean result of File.delete is ignored, so an image file that is already
                // gone does not stop the dialog from closing.
                new File(BarcodeUtils.getCacheFilePath(fragment.getActivity(), fragment.pendingCard.getSnapFace())).delete();
            }

            if (fragment.pendingCard.hasSnapRear()) {
                new File(BarcodeUtils.getCacheFilePath(fragment.getActivity(), fragment.pendingCard.getSnapRear())).delete();
            }

            // dismiss
            fragment.confirmDialog.dismiss();

        } catch (SQLException sqle) {
            Toast.makeText(fragment.getActivity(), String.format(fragment.getString(R.string.dialog_msg_deleteOpFailed),
                    sqle.getMessage()), Toast.LENGTH_LONG).show();
            Log.e(fragment.getLogTag(), Log.getStackTraceString(sqle));
        }
    }
}

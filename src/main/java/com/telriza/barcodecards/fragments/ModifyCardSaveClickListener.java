/*
 * Save handler for the add-card screen: an empty name puts an error on the name field and stops;
 * otherwise name and notes are copied into AddCardFragment's card, which is inserted through the
 * card DAO, its id is handed to the host's state as key_new_card_id, the screen is popped and the
 * interstitial shown. A SQLException is logged and shown in a long toast, and the screen stays
 * open.
 */
package com.telriza.barcodecards.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.SelectionCallback;
import com.telriza.barcodecards.contracts.StateHolder;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.sql.SQLException;

class ModifyCardSaveClickListener implements View.OnClickListener {
    final AddCardFragment fragment;

    ModifyCardSaveClickListener(AddCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (BarcodeUtils.isEmpty(fragment.mEtName.getText())) {
            fragment.mEtName.setError(fragment.getString(R.string.modifyCard_msg_requiredField));
        } else {
            fragment.card.setName(fragment.mEtName.getText().toString());
            fragment.card.setNotes(fragment.mEtNotes.getText().toString());
            try {
                fragment.getDatabaseHelper().getCardDao().create(fragment.card);

                Bundle bundle = new Bundle();
                // Read after create, so the id is the one the insert left on the card.
                bundle.putInt("key_new_card_id", fragment.card.getId());
                ((StateHolder) fragment.getActivity()).restoreState(bundle);
                fragment.getFragmentManager().popBackStack();
                ((SelectionCallback) fragment.getActivity()).showInterstitial();
            } catch (SQLException e) {
                Log.e(fragment.getLogTag(), Log.getStackTraceString(e));
                Toast.makeText(fragment.getActivity(),
                        fragment.getString(R.string.addCard_msg_failedToSave) + ": " + e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }

        }
    }
}

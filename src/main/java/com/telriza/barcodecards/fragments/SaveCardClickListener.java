package com.telriza.barcodecards.fragments;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.SelectionCallback;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.sql.SQLException;

/**
 * On menu tap, validate and update the edited card
 *
 */
class SaveCardClickListener implements View.OnClickListener {

    final EditCardFragment fragment;

    SaveCardClickListener(EditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // simple sanity validation before continuing
        if (BarcodeUtils.isEmpty(fragment.mEtName.getText())) {
            fragment.mEtName.setError(fragment.getString(R.string.modifyCard_msg_requiredField));

        } else {

            // set the non-null values directly on the card
            fragment.card.setName(fragment.mEtName.getText().toString());
            fragment.card.setNotes(fragment.mEtNotes.getText().toString());

            try {

                // persist the changes
                Log.i(fragment.getLogTag(), fragment.card.toString());
                fragment.getDatabaseHelper().getCardDao().update(fragment.card);

                // leave the edit screen
                fragment.getFragmentManager().popBackStack();

                // show the interstitial prepared for this screen
                ((SelectionCallback) fragment.getActivity()).showInterstitial();

            } catch (SQLException sqle) {
                Log.e(fragment.getLogTag(), Log.getStackTraceString(sqle));
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.addCard_msg_failedToSave) + ": " + sqle.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}

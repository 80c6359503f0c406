/*
 * Sets up the screen for editing an existing card. newInstance puts the given card straight into
 * the inherited field rather than into arguments. onViewCreated makes the toolbar menu save
 * through a SaveCardClickListener, reusing the stored one if it exists, and does so before the
 * base view setup runs.
 */
package com.telriza.barcodecards.fragments;

import android.os.Bundle;
import android.view.View;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.ToolbarController;
import com.telriza.barcodecards.models.Card;

public class EditCardFragment extends BaseModifyCardFragment {

    public static EditCardFragment newInstance(Card card) {
        EditCardFragment fragment = new EditCardFragment();
        fragment.card = card;
        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.editCard_title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (isClickListenerMissing()) {

            // store the click listener
            saveClickListener = new SaveCardClickListener(this);
        }

        ((ToolbarController) getActivity()).setMenuClickListener(saveClickListener);

        super.onViewCreated(view, savedInstanceState);
    }
}

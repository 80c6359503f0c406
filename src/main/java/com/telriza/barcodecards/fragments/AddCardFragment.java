/*
 * Sets up the screen for creating a new card. The constructor gives the inherited card field a
 * fresh Card. After the base view setup has run, onViewCreated makes the activity's toolbar menu
 * click save through a ModifyCardSaveClickListener, and reuses the stored listener when one is
 * already present.
 */
package com.telriza.barcodecards.fragments;

import android.os.Bundle;
import android.view.View;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.ToolbarController;
import com.telriza.barcodecards.models.Card;

public class AddCardFragment extends BaseModifyCardFragment {

    @Override
    protected int getTitleResId() {
        return R.string.addCard_title;
    }

    public AddCardFragment() {
        card = new Card();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The base setup runs before the listener check here; EditCardFragment does it the other
        // way round.
        super.onViewCreated(view, savedInstanceState);

        if (isClickListenerMissing()) {

            // store the click listener
            saveClickListener = new ModifyCardSaveClickListener(this);
        }

        ((ToolbarController) getActivity()).setMenuClickListener(saveClickListener);
    }
}

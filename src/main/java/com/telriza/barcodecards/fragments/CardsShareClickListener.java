/*
 * Share button handler for CardsFragment: the cards selected in its adapter are exported through
 * the fragment's DataExportHelper, or a long toast is shown when none are selected.
 */
package com.telriza.barcodecards.fragments;

import android.view.View;
import android.widget.Toast;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.models.Card;

import java.util.ArrayList;

class CardsShareClickListener implements View.OnClickListener {

    final CardsFragment fragment;

    CardsShareClickListener(CardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final ArrayList<Card> cards = fragment.adapter.getSelectedCards();
        if (cards.size() > 0) {
            fragment.dataExporter.exportCardList(cards);
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.cards_msg_nothingToShare),
                    Toast.LENGTH_LONG).show();
        }

        // Toggled in both branches, so an empty selection flips share mode too.
        fragment.toggleShareMode(view);
    }

}

package com.telriza.barcodecards.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.Labeled;
import com.telriza.barcodecards.contracts.StateHolder;

/**
 * Hands the entered code, plus the code type only when one was really chosen, to the host's state.
 */
class EnterCodeClickListener implements View.OnClickListener {

    final EnterCodeFragment fragment;

    EnterCodeClickListener(EnterCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("key_code", fragment.getCode());
        // A code type equal to the "undefined" text is left out, so key_cat is present only for a
        // real choice.
        if (!fragment.getString(R.string.value_undefined).equals(fragment.getCodeType())) {
            bundle.putString("key_cat", fragment.getCodeType());
        }

        ((StateHolder) fragment.getActivity()).restoreState(bundle);
        fragment.getFragmentManager().popBackStack(((Labeled) fragment.getActivity()).getLabel(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}

/*
 * Otto subscriber for finished text recognition: on a TextResultEvent it closes
 * BaseModifyCardFragment's progress dialog if it is showing, then opens an EnterCodeFragment
 * filled with the recognized text and type "QR CODE", added to the back stack under the host
 * activity's label so that an inclusive pop by that label, as EnterCodeClickListener does, removes
 * it in one step.
 */
package com.telriza.barcodecards.fragments;

import android.util.Log;

import com.squareup.otto.Subscribe;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.Labeled;
import com.telriza.barcodecards.tasks.TextResultEvent;

class BaseModifyCardOcrListener {

    final BaseModifyCardFragment fragment;

    BaseModifyCardOcrListener(BaseModifyCardFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onOcrDone(TextResultEvent ocrText) {
        Log.i(fragment.getLogTag(), "onOcrDone");

        // dismiss progressDialog
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        // push enter code fragment
        fragment.getFragmentManager().beginTransaction().replace(R.id.container, EnterCodeFragment.newInstanceWithArgs(ocrText.getText(), "QR CODE"))
                .addToBackStack(((Labeled) fragment.getActivity()).getLabel()).commit();
    }

}

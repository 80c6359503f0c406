package com.telriza.barcodecards.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.zxing.client.android.CaptureActivity;
import com.telriza.barcodecards.contracts.ActionHandler;

/**
 * The scan result comes back under request code 103 and is read from SCAN_RESULT and
 * SCAN_RESULT_FORMAT.
 */
public class BaseModifyCardFragment$ScanCodeFragmentAction extends ActionHandler {
    public BaseModifyCardFragment$ScanCodeFragmentAction(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onAction() {
        Intent i = new Intent(mFragment.getActivity(), CaptureActivity.class);
        i.setAction("com.google.zxing.client.android.SCAN");
        // Keeps scanned codes out of the scanner's history.
        i.putExtra("SAVE_HISTORY", false);
        mFragment.startActivityForResult(i, 103);
    }

    @Override
    public void onDirectAction() {
        onAction();
    }
}

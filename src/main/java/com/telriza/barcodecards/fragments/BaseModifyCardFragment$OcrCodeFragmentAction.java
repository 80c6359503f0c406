package com.telriza.barcodecards.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telriza.barcodecards.OcrActivity;
import com.telriza.barcodecards.contracts.ActionHandler;

/**
 * Request code 104 sends the result to the fragment's onActivityResult, which expects a Uri under
 * resultok_uri. Both entry points behave the same.
 */
public class BaseModifyCardFragment$OcrCodeFragmentAction extends ActionHandler {
    public BaseModifyCardFragment$OcrCodeFragmentAction(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onAction() {
        Intent i = new Intent(mFragment.getActivity(), OcrActivity.class);
        mFragment.startActivityForResult(i, 104);
    }

    @Override
    public void onDirectAction() {
        onAction();
    }
}

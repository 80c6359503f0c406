/*
 * Like AutoFocusClickListener, this focuses on a click unless a capture has started, but it passes
 * no callback, so focusing never takes a picture, and it logs any exception autoFocus throws.
 */
package com.telriza.barcodecards;

import android.util.Log;
import android.view.View;

import com.telriza.barcodecards.utils.BarcodeUtils;

class SafeAutoFocusClickListener implements View.OnClickListener {

    private final BaseCameraActivity activity;

    SafeAutoFocusClickListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.autoFocusEnabled)
            try {
                activity.camera.autoFocus(null);
            } catch (Exception ex) {
                Log.e(BarcodeUtils.objectTag(this), "Autofocus failed with stack:\n" + Log.getStackTraceString(ex));
            }
    }
}

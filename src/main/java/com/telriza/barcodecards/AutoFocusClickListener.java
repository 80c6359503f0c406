/*
 * Starts autofocus on a click unless a capture has already begun; when focusing succeeds, the
 * activity's focus callback takes the picture.
 */
package com.telriza.barcodecards;

import android.view.View;

class AutoFocusClickListener implements View.OnClickListener {

    private final BaseCameraActivity activity;

    AutoFocusClickListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.autoFocusEnabled)
            activity.camera.autoFocus(activity.autoFocusCallback);
    }
}

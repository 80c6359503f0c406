/*
 * Takes the picture once autofocus succeeds, and delivers the JPEG to the activity's picture
 * callback.
 */
package com.telriza.barcodecards;

import android.hardware.Camera;

class ActivityAutoFocusCallback implements Camera.AutoFocusCallback {

    private final BaseCameraActivity activity;

    ActivityAutoFocusCallback(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Setting the flag before capturing stops a later focus result or click from starting a
        // second capture.
        if(success && !activity.autoFocusEnabled) {
            activity.autoFocusEnabled = true;
            camera.takePicture(null, null, activity.pictureCallback);
        }
    }
}

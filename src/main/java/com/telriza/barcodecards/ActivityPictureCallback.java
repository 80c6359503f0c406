/*
 * Passes the JPEG bytes of a capture, with the camera, on to the activity's onImageCaptured, where
 * each camera subclass crops and stores them.
 */
package com.telriza.barcodecards;

import android.hardware.Camera;

class ActivityPictureCallback implements Camera.PictureCallback {

    private final BaseCameraActivity activity;

    ActivityPictureCallback(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        activity.onImageCaptured(data, camera);
    }
}

/*
 * Event type for a face image, posted when ImageLoadTask runs with CameraType.FACE.
 */
package com.telriza.barcodecards.tasks;

import android.graphics.drawable.Drawable;

public class FaceImageEvent extends ImageEvent {

    public FaceImageEvent(Drawable drawable) {
        super(drawable);
    }
}

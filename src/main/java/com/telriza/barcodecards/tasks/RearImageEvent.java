/*
 * Event type for a rear image, posted when ImageLoadTask runs with CameraType.REAR.
 */
package com.telriza.barcodecards.tasks;

import android.graphics.drawable.Drawable;

public class RearImageEvent extends ImageEvent {

    public RearImageEvent(Drawable drawable) {
        super(drawable);
    }
}

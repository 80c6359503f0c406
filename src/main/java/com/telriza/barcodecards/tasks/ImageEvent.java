/*
 * Carries a Drawable from ImageLoadTask, possibly null; the subclasses let subscribers tell face
 * images from rear ones.
 */
package com.telriza.barcodecards.tasks;

import android.graphics.drawable.Drawable;

public class ImageEvent {

    private Drawable drawable;

    public ImageEvent(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }


}

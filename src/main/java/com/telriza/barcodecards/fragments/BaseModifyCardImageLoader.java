/*
 * Otto subscriber that puts loaded card photos onto BaseModifyCardFragment: a FaceImageEvent goes
 * to the face image button, a RearImageEvent to the rear one.
 */
package com.telriza.barcodecards.fragments;

import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.telriza.barcodecards.tasks.FaceImageEvent;
import com.telriza.barcodecards.tasks.RearImageEvent;

class BaseModifyCardImageLoader {

    final BaseModifyCardFragment fragment;

    BaseModifyCardImageLoader(BaseModifyCardFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onLoadFace(FaceImageEvent event) {
        // CENTER_CROP scales the picture to cover the whole button, cutting off the overflow
        // instead of leaving empty bands.
        fragment.mIbFace.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fragment.mIbFace.setImageDrawable(event.getDrawable());
    }

    @Subscribe
    public void onLoadRear(RearImageEvent event) {
        fragment.mIbRear.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fragment.mIbRear.setImageDrawable(event.getDrawable());
    }

}

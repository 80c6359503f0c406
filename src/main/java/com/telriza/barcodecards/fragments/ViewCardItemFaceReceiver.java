package com.telriza.barcodecards.fragments;

import com.c.a.l;
import com.telriza.barcodecards.tasks.FaceImageEvent;

/**
 * Forwards face image events to the fragment and passes itself as the source.
 */
class ViewCardItemFaceReceiver {
    final ViewCardItemFragment fragment;

    ViewCardItemFaceReceiver(ViewCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @l
    public void onLoadFace(FaceImageEvent event) {
        fragment.onImageLoaded(this, event);
    }
}

/*
 * Receives FaceImageEvent posts from Otto and forwards them to ViewCardItemFragment.onImageLoaded,
 * giving this receiver object as the first argument.
 */
package com.telriza.barcodecards.fragments;

import com.squareup.otto.Subscribe;
import com.telriza.barcodecards.tasks.FaceImageEvent;

class ViewCardItemFaceReceiver {
    final ViewCardItemFragment fragment;

    ViewCardItemFaceReceiver(ViewCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onLoadFace(FaceImageEvent event) {
        fragment.onImageLoaded(this, event);
    }
}

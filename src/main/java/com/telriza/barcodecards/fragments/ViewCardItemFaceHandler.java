/*
 * Otto subscriber that hands each FaceImageEvent to ViewCardItemFragment.onImageLoaded, passing
 * itself as the first argument alongside the event.
 */
package com.telriza.barcodecards.fragments;

import com.squareup.otto.Subscribe;
import com.telriza.barcodecards.tasks.FaceImageEvent;

class ViewCardItemFaceHandler {
    final ViewCardItemFragment fragment;

    ViewCardItemFaceHandler(ViewCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onLoadFace(FaceImageEvent event) {
        fragment.onImageLoaded(this, event);
    }
}

/*
 * Forwards RearImageEvent posts from Otto to ViewCardItemFragment.onImageLoaded, naming this
 * receiver as the first argument next to the event.
 */
package com.telriza.barcodecards.fragments;

import com.squareup.otto.Subscribe;
import com.telriza.barcodecards.tasks.RearImageEvent;

class ViewCardItemRearReceiver {
    final ViewCardItemFragment fragment;

    ViewCardItemRearReceiver(ViewCardItemFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onLoadRear(RearImageEvent event) {
        fragment.onImageLoaded(this, event);
    }
}

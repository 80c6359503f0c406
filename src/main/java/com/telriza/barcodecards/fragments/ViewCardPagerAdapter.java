package com.telriza.barcodecards.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.s;

class ViewCardPagerAdapter extends ac {

    final ViewCardFragment fragment;

    public ViewCardPagerAdapter(ViewCardFragment fragment, s fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment a(int index) {
        // Every page gets its own index and the same card.
        return ViewCardItemFragment.newInstance(index, fragment.card);
    }

    @Override
    public int b() {
        return (fragment.card.hasCode() ? 1 : 0) + (fragment.card.hasSnapFace() ? 1 : 0)
                + (fragment.card.hasSnapRear() ? 1 : 0);
    }

}

/*
 * Gives ViewCardFragment's pager one ViewCardItemFragment per index, each built from that index
 * and the fragment's card.
 */
package com.telriza.barcodecards.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

class ViewCardPagerAdapter extends FragmentPagerAdapter {

    final ViewCardFragment fragment;

    public ViewCardPagerAdapter(ViewCardFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int index) {
        return ViewCardItemFragment.newInstance(index, fragment.card);
    }

    @Override
    public int getCount() {
        // One page per item the card has; e.g. code and face snap but no rear gives 1 + 1 + 0 = 2
        // pages.
        return (fragment.card.hasCode() ? 1 : 0) + (fragment.card.hasSnapFace() ? 1 : 0)
                + (fragment.card.hasSnapRear() ? 1 : 0);
    }

}

/*
 * Keeps ViewCardFragment's arrow buttons in step with the pager: each selected position is stored
 * as currentPage, the left arrow is hidden on the first page, the right arrow on the last, and
 * both show in between; scroll callbacks do nothing.
 */
package com.telriza.barcodecards.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

class ViewCardPageChangeListener implements ViewPager.OnPageChangeListener {

    final ViewCardFragment fragment;

    ViewCardPageChangeListener(ViewCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        // Tested before the last-page case, so with one page (count 1) position 0 shows only the
        // right arrow.
        if (fragment.currentPage == 0) {
            fragment.mIbLeft.setVisibility(View.INVISIBLE);
            fragment.mIbRight.setVisibility(View.VISIBLE);
        } else if (fragment.currentPage == fragment.pagerAdapter.getCount() - 1) {
            fragment.mIbLeft.setVisibility(View.VISIBLE);
            fragment.mIbRight.setVisibility(View.INVISIBLE);
        } else {
            fragment.mIbLeft.setVisibility(View.VISIBLE);
            fragment.mIbRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}

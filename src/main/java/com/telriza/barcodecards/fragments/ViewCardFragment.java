/*
 * Pages through the parts of one card with a ViewPager and left and right arrow buttons. The card
 * comes from newInstance and survives recreation through the saved state. onViewCreated builds the
 * pager adapter and page change listener once, reattaches them to each new view, and sets up a
 * back toolbar. currentPage tracks the page shown and controls which arrows are visible. onLeft
 * and onRight move it by one and hide the arrow at either end.
 */
package com.telriza.barcodecards.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.ToolbarController;
import com.telriza.barcodecards.models.Card;

public class ViewCardFragment extends BaseDatabaseFragment {

    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.left)
    ImageButton mIbLeft;
    @InjectView(R.id.right)
    ImageButton mIbRight;

    /**
     * Card shown by every page; passed to the pager adapter when it is built.
     */
    Card card;
    PagerAdapter pagerAdapter;
    ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Index of the shown page, starting at 0. The arrow visibility is kept in step with it, so it
     * must stay between 0 and the adapter count minus one.
     */
    int currentPage;

    /**
     * The card is set as a field, not as an argument; it is written under key_card in
     * onSaveInstanceState and read back in onCreate.
     */
    public static ViewCardFragment newInstance(Card card) {
        ViewCardFragment fragment = new ViewCardFragment();
        fragment.card = card;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on first creation and whenever the adapter or card is absent. On later views the
        // existing adapter and listener are reused.
        if (isClickListenerMissing()) {

            // store the page change listener
            pageChangeListener = new ViewCardPageChangeListener(this);

            // create the page adapter
            pagerAdapter = new ViewCardPagerAdapter(this, getChildFragmentManager());

            // reset the left/right
            currentPage = 0;
            mIbLeft.setVisibility(View.INVISIBLE);
            // For example, a count of 3 starts with the right arrow visible and the left one
            // hidden. A count of 1 hides both arrows.
            if (pagerAdapter.getCount() > 1) {
                mIbRight.setVisibility(View.VISIBLE);
            } else {
                mIbRight.setVisibility(View.INVISIBLE);
            }
        }

        // attach the pager to the adapter
        mPager.setAdapter(pagerAdapter);

        // always set the page change listener
        mPager.setOnPageChangeListener(pageChangeListener);

        // toolbar setup
        ((ToolbarController) getActivity()).setToolbarTitle(getString(R.string.viewCard_title));
        ((ToolbarController) getActivity()).setNavigationIcon(R.drawable.ic_back);
        ((ToolbarController) getActivity()).resetToolbar();
        ((ToolbarController) getActivity()).setNavigationClickListener(new ViewCardCloseClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the card and page index written by onSaveInstanceState. On first creation the
        // card comes from newInstance instead.
        if (savedInstanceState != null) {
            card = savedInstanceState.getParcelable("key_card");
            currentPage = savedInstanceState.getInt("key_current_page");
        }
    }

    /**
     * pagerAdapter is a plain field, so a recreated instance starts with it null. That makes it
     * rebuild the adapter and listener even though the card was restored.
     */
    @Override
    public boolean isClickListenerMissing() {
        return super.isClickListenerMissing() || card == null
                || pagerAdapter == null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_card", card);
        outState.putInt("key_current_page", currentPage);
    }

    @OnClick(R.id.left)
    void onLeft() {

        // update the left right buttons
        if ((currentPage - 1) == 0) {
            mIbLeft.setVisibility(View.INVISIBLE);
        }
        mIbRight.setVisibility(View.VISIBLE);

        // update the current page
        currentPage--;

        // update the ViewPager
        mPager.setCurrentItem(currentPage, true);
    }

    @OnClick(R.id.right)
    void onRight() {

        // update the left right buttons
        if ((currentPage + 1) == (pagerAdapter.getCount() - 1)) {
            mIbRight.setVisibility(View.INVISIBLE);
        }
        mIbLeft.setVisibility(View.VISIBLE);

        // update the current page
        currentPage++;

        // update the ViewPager
        mPager.setCurrentItem(currentPage, true);
    }
}

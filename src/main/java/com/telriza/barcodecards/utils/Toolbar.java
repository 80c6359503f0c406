/*
 * Wraps an activity's toolbar layout: a start button, an end button, a centred title and two
 * separators. ButterKnife binds these views, and the LongPressToolbarController methods drive
 * them. The setters only touch the bound views, so the constructor's inject must run first.
 * resetToolbar and hideStart restore the end and start sides to a plain colour with no icon and no
 * click listener.
 */
package com.telriza.barcodecards.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.LongPressToolbarController;

public class Toolbar implements LongPressToolbarController {

    @InjectView(R.id.ibStart)
    ImageButton mIbStart;
    @InjectView(R.id.ibEnd)
    ImageButton mIbEnd;
    @InjectView(R.id.tvCentral)
    TextView mTvCentral;
    @InjectView(R.id.separatorLeft)
    View mVSeparatorLeft;
    @InjectView(R.id.separatorRight)
    View mVSeparatorRight;
    Activity activity;

    public Toolbar(Activity activity) {
        this.activity = activity;
        // This must come before applyFont, because the fields stay null until injection binds them
        // to views in the activity's current layout, which must already contain all five ids.
        ButterKnife.inject(this, activity);

        FontUtils.applyFont(activity, mTvCentral, "Lobster-Regular.ttf");
    }

    @Override
    public void setNavigationIcon(int resId) {
        // The resource id is also stored as the button's tag, so code holding the button can read
        // which icon it shows.
        mIbStart.setTag(resId);
        mIbStart.setImageResource(resId);
    }

    @Override
    public void setNavigationClickListener(View.OnClickListener listener) {
        mIbStart.setOnClickListener(listener);
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
        mIbStart.setOnLongClickListener(listener);

    }

    @Override
    public void setMenuIcon(int resId) {
        mIbEnd.setImageResource(resId);
    }

    @Override
    public void setMenuClickListener(View.OnClickListener listener) {
        mIbEnd.setOnClickListener(listener);
    }

    @Override
    public void setToolbarTitle(String title) {
        mTvCentral.setText(title);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Only the end button's background changes.
        mIbEnd.setBackgroundResource(resId);
    }

    @Override
    public void resetToolbar() {
        // Colours the separator and the button alike, then removes the icon and the click handler.
        mVSeparatorRight.setBackgroundColor(activity.getResources().getColor(R.color.toolbar_rb_normal2));
        mIbEnd.setBackgroundColor(activity.getResources().getColor(R.color.toolbar_rb_normal2));
        mIbEnd.setImageDrawable(null);
        mIbEnd.setOnClickListener(null);
    }

    public void hideStart() {
        // The start side uses the toolbar_lb_normal colour. A long-click listener set through
        // setLongClickListener stays in place.
        mVSeparatorLeft.setBackgroundColor(activity.getResources().getColor(R.color.toolbar_lb_normal));
        mIbStart.setBackgroundColor(activity.getResources().getColor(R.color.toolbar_lb_normal));
        mIbStart.setImageDrawable(null);
        mIbStart.setOnClickListener(null);
    }
}

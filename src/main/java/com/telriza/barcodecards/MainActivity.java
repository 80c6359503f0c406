/*
 * Single activity behind the card screens: CardsFragment goes into R.id.container on a fresh
 * start, and the fragments reach the activity through the four interfaces it implements. Toolbar
 * calls are passed on to a Toolbar built over this activity. Interstitial calls go to an
 * InterstitialAdHelper, whose state is carried across recreation in the instance-state bundle. The
 * state bundle and the label are plain fields that screens set and read back.
 */
package com.telriza.barcodecards;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.contracts.Labeled;
import com.telriza.barcodecards.contracts.LongPressToolbarController;
import com.telriza.barcodecards.contracts.SelectionCallback;
import com.telriza.barcodecards.contracts.StateHolder;
import com.telriza.barcodecards.fragments.CardsFragment;
import com.telriza.barcodecards.utils.InterstitialAdHelper;
import com.telriza.barcodecards.utils.Toolbar;

/**
 * The launcher: hosts the card list and the screens it opens in R.id.container under the custom
 * toolbar, and holds the one state Bundle that those screens hand to each other.
 */
public class MainActivity extends FragmentActivity implements LongPressToolbarController, StateHolder, Labeled, SelectionCallback {

    private Toolbar toolbar;
    private InterstitialAdHelper adHelper;
    /**
     * Kept only in this field; onSaveInstanceState does not write it.
     */
    private Bundle state;
    private String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImageLoader is a process-wide singleton, so it is configured once and a recreated
        // activity keeps the existing setup.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        setContentView(R.layout.activity_main);
        toolbar = new Toolbar(this);
        adHelper = new InterstitialAdHelper(this);
        // Called on a fresh start too, when the bundle is null.
        adHelper.restoreState(savedInstanceState);
        // After recreation the fragment manager restores the container itself, so adding here
        // would stack a second card list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new CardsFragment()).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        adHelper.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // super pops the back stack or finishes first; the interstitial follows only when it was
        // prepared with fromBack set.
        super.onBackPressed();
        if (adHelper.isFromBack()) {
            adHelper.showInterstitial();
        }
    }

    @Override
    public void restoreState(Bundle args) {
        // The same Bundle object is kept; saveState hands it back until clearState or another
        // restoreState replaces it.
        state = args;
    }

    @Override
    public void clearState() {
        state = null;
    }

    @Override
    public Bundle saveState() {
        return state;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Only delegates, like the toolbar methods below; nothing is stored here.
     */
    @Override
    public void prepareInterstitial(int adResId, boolean fromBack) {
        adHelper.prepareInterstitial(adResId, fromBack);
    }

    @Override
    public void showInterstitial() {
        adHelper.showInterstitial();
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
        toolbar.setLongClickListener(listener);
    }

    @Override
    public void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    @Override
    public void setNavigationClickListener(View.OnClickListener listener) {
        toolbar.setNavigationClickListener(listener);
    }

    @Override
    public void setMenuIcon(int resId) {
        toolbar.setMenuIcon(resId);
    }

    @Override
    public void setMenuClickListener(View.OnClickListener listener) {
        toolbar.setMenuClickListener(listener);
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbar.setToolbarTitle(title);
    }

    @Override
    public void setBackgroundResource(int resId) {
        toolbar.setBackgroundResource(resId);
    }

    @Override
    public void resetToolbar() {
        toolbar.resetToolbar();
    }
}

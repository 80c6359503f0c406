package com.telriza.barcodecards.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telriza.barcodecards.BuildFlavor;
import com.telriza.barcodecards.contracts.SelectionCallback;

/**
 * Loads an interstitial ad when a selection is made and shows it on reset. It does nothing unless
 * the build is the free flavor.
 */
public class InterstitialAdHelper implements SelectionCallback {

    private AdRequest adRequest;
    private InterstitialAd interstitial;
    private int adResId;
    private boolean fromBack;
    private Context context;

    public InterstitialAdHelper(final Context context1) {
        context = context1;
        fromBack = false;
    }

    private void loadAd() {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(adResId));
        adRequest = BarcodeUtils.addTestDevices(context, new AdRequest.Builder()).build();
        interstitial.loadAd(adRequest);
    }

    private void reset2() {
        adResId = 0;
        fromBack = false;
    }

    @Override
    public void setSelected(final int adResId1, final boolean fromBack1) {
        if (BuildFlavor.isFree) {
            adResId = adResId1;
            loadAd();
            fromBack = fromBack1;
        }
    }

    public void saveState(final Bundle bundle) {
        // Saving only when an id is set means restore reads the Bundle default of 0 and skips
        // loading.
        if (BuildFlavor.isFree && adResId > 0) {
            bundle.putInt("key_if_id", adResId);
            bundle.putBoolean("key_if_back", fromBack);
        }
    }

    public boolean isFromBack() {
        return fromBack;
    }


    public void restoreState(final Bundle savedInstanceState) {
        if (BuildFlavor.isFree && savedInstanceState != null) {
            adResId = savedInstanceState.getInt("key_if_id");
            if (adResId > 0) {
                fromBack = savedInstanceState.getBoolean("key_if_back");
                // Skips a second load when setSelected already created a request in this instance.
                if (adRequest == null) {
                    loadAd();
                }
            }
        }
    }

    @Override
    public void reset() {
        // Shows only once the ad has finished loading, and does nothing before any ad was asked
        // for. Until then the id and flag are kept, so a later call can still show it.
        if (BuildFlavor.isFree && interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            reset2();
        }
    }
}

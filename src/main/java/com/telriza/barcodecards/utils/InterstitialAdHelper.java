package com.telriza.barcodecards.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telriza.barcodecards.BuildFlavor;
import com.telriza.barcodecards.contracts.SelectionCallback;

/**
 * Loads an interstitial ad when a screen asks for one and shows it when that screen is done. It
 * does nothing unless the build is the free flavor.
 */
public class InterstitialAdHelper implements SelectionCallback {

    private AdRequest adRequest;
    private InterstitialAd interstitial;
    private int adResId;
    private boolean fromBack;
    private Context context;

    public InterstitialAdHelper(final Context context) {
        this.context = context;
        fromBack = false;
    }

    private void loadAd() {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(adResId));
        adRequest = BarcodeUtils.addTestDevices(context, new AdRequest.Builder()).build();
        interstitial.loadAd(adRequest);
    }

    private void clearPending() {
        adResId = 0;
        fromBack = false;
    }

    @Override
    public void prepareInterstitial(final int adResId, final boolean fromBack) {
        if (BuildFlavor.isFree) {
            this.adResId = adResId;
            loadAd();
            this.fromBack = fromBack;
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
                // Skips a second load when prepareInterstitial already created a request in this instance.
                if (adRequest == null) {
                    loadAd();
                }
            }
        }
    }

    @Override
    public void showInterstitial() {
        // Shows only once the ad has finished loading, and does nothing before any ad was asked
        // for. Until then the id and flag are kept, so a later call can still show it.
        if (BuildFlavor.isFree && interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            clearPending();
        }
    }
}

package com.telriza.barcodecards.contracts;

/**
 * Prepares an interstitial ad for a screen and shows it once that screen is done.
 */
public interface SelectionCallback {

	public void prepareInterstitial(int adResId, boolean fromBack);
	public void showInterstitial();
}

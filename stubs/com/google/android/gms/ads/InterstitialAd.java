package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the AdMob SDK's InterstitialAd (the real ad service is not rebuilt): a load
 * with an empty ad unit fails with ERROR_CODE_INVALID_REQUEST, any other loads at once; show()
 * prints one line naming the unit in place of the ad.
 */
public class InterstitialAd {

	private String adUnitId = "";
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (adUnitId.isEmpty()) {
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			return;
		}
		loaded = true;
		adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		System.out.println("AdMob interstitial " + adUnitId + " shown");
		adListener.onAdOpened();
	}
}

package com.facebook.ads;

import android.content.Context;

/**
 * Plain stand-in for the Facebook Audience Network SDK's InterstitialAd (the real ad service is
 * not rebuilt): a load with an empty placement id fails through onError, any other loads at once;
 * show() prints one line naming the placement in place of the ad; destroy() drops the ad.
 */
public class InterstitialAd implements Ad {

	private final String placementId;
	private InterstitialAdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		if (placementId.isEmpty()) {
			adListener.onError(this, new AdError("No placement id to load an interstitial for"));
			return;
		}
		loaded = true;
		adListener.onAdLoaded(this);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		System.out.println("Facebook interstitial " + placementId + " shown");
		adListener.onInterstitialDisplayed(this);
	}

	public void destroy() {
		loaded = false;
	}
}

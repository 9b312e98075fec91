package com.google.android.gms.ads;

/**
 * Plain stand-in for the AdMob SDK's AdListener (the real ad service is not rebuilt): the
 * callbacks an interstitial reports, all empty by default.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}

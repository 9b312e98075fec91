package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network SDK's InterstitialAdListener (the real ad
 * service is not rebuilt).
 */
public interface InterstitialAdListener {

	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);

	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}

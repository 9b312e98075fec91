package com.unity3d.ads;

/** Plain stand-in for the Unity Ads SDK's IUnityAdsListener (the real ad service is not rebuilt). */
public interface IUnityAdsListener {

	void onUnityAdsReady(String placementId);

	void onUnityAdsStart(String placementId);

	void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

	void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}

package com.unity3d.ads;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plain stand-in for the Unity Ads SDK's UnityAds (the real ad service is not rebuilt).
 * initialize with an empty game id reports onUnityAdsError; otherwise every non-empty placement is
 * ready, and each placement already asked about through isReady is reported ready. show() prints
 * one line naming the placement in place of the ad, then reports its start and a completed finish.
 */
public class UnityAds {

	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { INITIALIZE_FAILED }

	private static final Set<String> askedPlacements = new LinkedHashSet<>();
	private static IUnityAdsListener listener;
	private static boolean initialized;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
		listener = unityAdsListener;
		if (gameId.isEmpty()) {
			listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id to initialize Unity Ads with");
			return;
		}
		initialized = true;
		for (String placementId : new LinkedHashSet<>(askedPlacements)) {
			listener.onUnityAdsReady(placementId);
		}
	}

	public static boolean isReady(String placementId) {
		askedPlacements.add(placementId);
		return initialized && !placementId.isEmpty();
	}

	public static void show(Activity activity, String placementId) {
		System.out.println("Unity ad " + placementId + " shown");
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}

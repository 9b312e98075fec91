package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Plain stand-in for the Unity Ads SDK's UnityAds (the real ad service is not rebuilt).
 * initialize with an empty game id reports onUnityAdsError; otherwise, a moment later on the main
 * thread, each non-empty placement asked about through isReady turns ready and is reported. show()
 * prints one line naming the placement in place of the ad, then reports its start and a completed
 * finish.
 */
public class UnityAds {

	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { INITIALIZE_FAILED }

	private static final Set<String> askedPlacements = new LinkedHashSet<>();
	private static IUnityAdsListener listener;
	private static final Set<String> readyPlacements = new HashSet<>();

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
		listener = unityAdsListener;
		if (gameId.isEmpty()) {
			listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id to initialize Unity Ads with");
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			for (String placementId : new LinkedHashSet<>(askedPlacements)) {
				if (!placementId.isEmpty() && readyPlacements.add(placementId)) {
					listener.onUnityAdsReady(placementId);
				}
			}
		});
	}

	public static boolean isReady(String placementId) {
		askedPlacements.add(placementId);
		return readyPlacements.contains(placementId);
	}

	public static void show(Activity activity, String placementId) {
		System.out.println("Unity ad " + placementId + " shown");
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}

package com.google.android.gms.ads;

/**
 * Plain stand-in for the AdMob SDK's AdRequest (the real ad service is not rebuilt): a request
 * that carries nothing.
 */
public class AdRequest {

	/** Invalid request: the code a load with no ad unit fails with. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}

package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network SDK's AdError (the real ad service is not
 * rebuilt): why a load failed.
 */
public class AdError {

	private final String errorMessage;

	public AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}

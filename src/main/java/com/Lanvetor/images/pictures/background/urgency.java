package com.Lanvetor.images.pictures.background;

import android.app.Application;
import android.preference.PreferenceManager;

/**
 * Loads the shipped settings (res/xml/urgency.xml) into the "urgency" preferences on first start,
 * leaving values that are already there as they are.
 */
public class urgency extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceManager.setDefaultValues(this, "urgency", MODE_PRIVATE, R.xml.urgency, false);
	}
}

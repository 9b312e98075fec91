package com.Lanvetor.images.pictures.background;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1, and the README's start command: starts the activity that the launcher intent resolves to
 * on a fresh install, and prints what its screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensSearchingOnShippedSettings() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
		Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

		String[] shown = new String[5];
		int[] ids = {R.id.champs, R.id.adipex, R.id.naag, R.id.partly, R.id.micron};
		for (int i = 0; i < ids.length; i++) {
			shown[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
		}
		System.out.println("Started " + info.name + ":\n  title: " + shown[0] + "\n  price: " + shown[1]
				+ "\n  header: " + shown[2] + "\n  buttons: [" + shown[3] + "] [" + shown[4] + "]");

		assertEquals(searching.class, screen);
		// A fresh install is in the rate state, so the header is "canadians", not "lords".
		assertEquals("Thanks for using this app", shown[0]);
		assertEquals("Free, with ads", shown[1]);
		assertEquals("Enjoying the app? Rate it", shown[2]);
		assertEquals("Open", shown[3]);
		assertEquals("Exit", shown[4]);
	}
}

/*
 * Taps searching's primary button, R.id.partly, with a rating already stored, and follows the
 * started intent into legacy. There it checks the texts, the black background and that each of
 * eight icons opens a store page. It also checks the share menu item and the close button. Last,
 * it repeats the opening tap with "kayak" removed, so the list's path does not depend on that
 * value.
 */
package com.Lanvetor.images.pictures.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the primary button outside the rate state opens the more-apps list. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest {

	@Test
	public void moreAppsListOpensEachPackageClosesAndShares() {
		String store = "https://play.google.com/store/apps/details?id=";
		// One rating given: no rate prompt and no interstitials.
		SearchingTest.urgency().edit().putLong("sweat", 1).commit();
		// The rating has to be stored before searching is built, because the screen picks its
		// state while it opens.
		searching home = Robolectric.buildActivity(searching.class).setup().get();
		home.findViewById(R.id.partly).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(legacy.class.getName(), next.getComponent().getClassName());

		legacy list = Robolectric.buildActivity(legacy.class, next).setup().get();
		assertEquals("More apps", ((TextView) list.findViewById(R.id.redhat)).getText().toString());
		assertEquals("Photo Frames", ((TextView) list.findViewById(R.id.creating)).getText().toString());
		assertEquals("Cut Paste", ((TextView) list.findViewById(R.id.disconnect)).getText().toString());
		assertEquals("Free app", ((TextView) list.findViewById(R.id.grenada)).getText().toString());
		// The background is cast to ColorDrawable, so the layout must give mainLL a plain color
		// rather than another drawable.
		assertEquals(Color.BLACK, ((ColorDrawable) list.findViewById(R.id.mainLL).getBackground()).getColor());

		// Icons and packages are paired by index. Each click must start a view intent for the
		// store details page of "com.example." plus that package.
		int[] icons = {R.id.bdsm, R.id.seemanta, R.id.angry, R.id.equatorial, R.id.emission, R.id.measurable, R.id.shifts, R.id.arterial};
		String[] packages = {"frames", "wallpapers", "sketch", "blur", "collage", "stickers", "textphoto", "cutpaste"};
		for (int i = 0; i < icons.length; i++) {
			list.findViewById(icons[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each round checks only its
			// own click.
			assertEquals(Uri.parse(store + "com.example." + packages[i]), shadowOf(list).getNextStartedActivity().getData());
		}

		// Sharing sends plain text holding the store page for this app's own package name.
		shadowOf(list).clickMenuItem(R.id.action_share);
		Intent share = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(store + list.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

		// R.id.silicon closes the list by finishing it.
		list.findViewById(R.id.silicon).performClick();
		assertTrue(list.isFinishing());

		// with no "kayak" stored, the same tap still opens the list
		SearchingTest.urgency().edit().remove("kayak").commit();
		// A fresh searching is built so that the missing "kayak" is read as the screen opens.
		home = Robolectric.buildActivity(searching.class).setup().get();
		home.findViewById(R.id.partly).performClick();
		list = Robolectric.buildActivity(legacy.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("More apps", ((TextView) list.findViewById(R.id.redhat)).getText().toString());
	}
}

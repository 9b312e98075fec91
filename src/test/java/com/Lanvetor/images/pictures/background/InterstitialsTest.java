/*
 * Checks the Interstitials helpers and AdConfig against the "urgency" preferences, with a legacy
 * screen as the Context. Today's counts are read from keys built from a prefix, the date and the
 * placement. countRequestAndCheckDue counts every request and decides from three limits whether an
 * ad is due. The AdMob, Facebook and Unity loaders must each load, show and record an ad. With
 * "prabal" set, load failures and unknown networks must surface as toasts.
 */
package com.Lanvetor.images.pictures.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10, AdMob, Facebook and Unity through the stand-ins in stubs/, and job 11, today's shows and
 * clicks per placement, countRequestAndCheckDue's request rule and AdConfig's form.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest {

	/**
	 * This is the same preferences file that the application fills from R.xml.urgency when it
	 * starts.
	 */
	SharedPreferences urgency;
	legacy activity;

	@Before
	public void openAScreenWithNoAdsOfItsOwn() {
		urgency = RuntimeEnvironment.getApplication().getSharedPreferences("urgency", 0);
		// The value has to be stored before setup(), because setup() creates and resumes legacy,
		// which opens on whatever is stored then.
		urgency.edit().putLong("sweat", 1).commit();
		activity = Robolectric.buildActivity(legacy.class).setup().get();
	}

	@Test
	public void showsTodayAndClicksTodayReadTodaysDatedCounts() {
		// Keys are the prefix plus the date as yyyyMMdd plus the placement. Only today's key for
		// "p" counts: yesterday's 5 shows and placement "q"'s 4 clicks are ignored.
		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		urgency.edit().putLong("conference" + today + "p", 2).putLong("conference" + yesterday + "p", 5)
				.putLong("odyssey" + today + "p", 3).putLong("odyssey" + today + "q", 4).commit();
		assertEquals(2, Interstitials.showsToday(activity, "p"));
		assertEquals(3, Interstitials.clicksToday(activity, "p"));
	}

	@Test
	public void countRequestAndCheckDuePassesAfterTheFirstMinAdsCountEverySkipAdsThUnderTheCap() {
		// With minAdsCount 2, skipAds 3 and a cap of 10, the first two requests are never due.
		// After that every third request is due, starting with the third: calls 3 and 6 return
		// true, and calls 1, 2, 4, 5 and 7 return false.
		boolean[] due = new boolean[7];
		for (int i = 0; i < due.length; i++) {
			due[i] = Interstitials.countRequestAndCheckDue(activity, "p", 2L, 3L, 10L);
		}
		assertArrayEquals(new boolean[] {false, false, true, false, false, true, false}, due);
		// Each call adds one to "jerome" plus the placement, whether or not the ad is due.
		assertEquals(7, urgency.getLong("jeromep", 0));

		// With minAdsCount 0 and skipAds 1, every request is due while the count is under the cap
		// of 2.
		assertTrue(Interstitials.countRequestAndCheckDue(activity, "q", 0L, 1L, 2L));
		// Storing 2 under "massageq" reaches the cap of 2, so the next call returns false even
		// though the other two rules pass.
		urgency.edit().putLong("massageq", 2).commit();
		assertFalse(Interstitials.countRequestAndCheckDue(activity, "q", 0L, 1L, 2L));
	}

	@Test
	public void adConfigReadsAllEightValuesElseNoAdIsDue() {
		// The text holds eight comma-separated fields: network, ad unit, then six longs in field
		// order. A "#" inside the unit is kept as it is.
		AdConfig full = new AdConfig("unity,game#video,3,2,1,4,5,1500");
		assertEquals("unity", full.network);
		assertEquals("game#video", full.adUnit);
		assertArrayEquals(new long[] {3, 2, 1, 4, 5, 1500},
				new long[] {full.maxShows, full.maxClicks, full.minAdsCount, full.skipAds, full.maxAdPerDay, full.delayMs});

		// With fewer than eight fields, nothing is taken: the strings stay empty and all six longs
		// stay 0.
		AdConfig partial = new AdConfig("admob,unit,3");
		assertEquals("", partial.network);
		assertEquals("", partial.adUnit);
		assertArrayEquals(new long[6],
				new long[] {partial.maxShows, partial.maxClicks, partial.minAdsCount, partial.skipAds, partial.maxAdPerDay, partial.delayMs});
	}

	@Test
	public void eachNetworkLoadsAndShowsAnInterstitial() {
		// The third column is whether the ad stays preloaded after it shows. "AdMob" here and
		// "admob" in a later test both select AdMob.
		String[][] networks = {{"AdMob", "unit-a", "false"}, {"facebook", "unit-f", "false"}, {"unity", "game#video", "true"}};
		for (String[] network : networks) {
			Interstitials.setNetwork(network[0]);
			Interstitials.preload(network[1], activity, "exit");
			// Idling runs the work posted to the main looper, so the load callbacks have arrived
			// before isPreloaded is asked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(network[0], Interstitials.isPreloaded(activity));
			// "republic" is cleared each round, so the "ad" mark checked next comes from this
			// network's show.
			urgency.edit().putString("republic", "").commit();
			Interstitials.showPreloaded(activity, 0, "exit");
			assertEquals(network[0], "ad", urgency.getString("republic", ""));
			// a shown AdMob or Facebook ad is used up; Unity's placement stays ready
			assertEquals(network[0], Boolean.parseBoolean(network[2]), Interstitials.isPreloaded(activity));
		}
		// Three shows, one per network, are all counted under "exit".
		assertEquals(3, Interstitials.showsToday(activity, "exit"));
		// Unity's completed finish counts today under "shams"
		assertEquals(1, Interstitials.clicksToday(activity, "all"));
	}

	@Test
	public void unityAdOnOpenShowsWhenReadyThoughIsPreloadedAsksWhileItInitialises() {
		Interstitials.setNetwork("unity");
		Interstitials.loadAndShow("game#opening", activity, 0L, "list");
		// isPreloaded is called before the looper idles, while Unity is still initialising. The ad
		// still shows once ready, which is seen through its finish being counted.
		Interstitials.isPreloaded(activity);
		shadowOf(Looper.getMainLooper()).idle();
		// the shown ad's completed finish counts today under its placement
		assertEquals(1, Interstitials.clicksToday(activity, "list"));
	}

	@Test
	public void loadErrorsAndUnknownNetworksToastInDebugMode() {
		// With "prabal" true, load errors and unknown networks are reported as toasts.
		urgency.edit().putBoolean("prabal", true).commit();
		Interstitials.setNetwork("admob");
		// An empty AdMob unit fails with ERROR_CODE_INVALID_REQUEST, which is 1, and is toasted as
		// the code followed by "(ad error)".
		Interstitials.loadAndShow("", activity, 0L, "list");
		assertEquals("1 (ad error)", ShadowToast.getTextOfLatestToast());

		Interstitials.setNetwork("facebook");
		// Facebook's error message is toasted as it is, with nothing added.
		Interstitials.loadAndShow("", activity, 0L, "list");
		assertEquals("No placement id to load an interstitial for", ShadowToast.getTextOfLatestToast());

		// Resetting means the next check sees only a toast raised by the call that follows.
		ShadowToast.reset();
		Interstitials.setNetwork("unity");
		// The unit "video", unlike "game#video" above, makes the Unity path report an unknown
		// network.
		Interstitials.loadAndShow("video", activity, 0L, "list");
		assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		Interstitials.setNetwork("other");
		// An unrecognised network name is toasted from preload as well as from loadAndShow.
		Interstitials.preload("unit", activity, "exit");
		assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
	}
}

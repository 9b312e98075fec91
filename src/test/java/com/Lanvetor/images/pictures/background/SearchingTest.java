/*
 * Runs searching on the shipped "urgency" settings, changing only the keys each case needs before
 * the activity is built. The tests cover the rate prompt and its single-button layout, running
 * with no "kayak", and opening the store or the web page. They also cover the "LINK" choice, the
 * exit button's ad and finishing on resume. The urgency() and kayak() helpers are shared:
 * InterstitialTest and LegacyTest read and write the preferences through urgency().
 */
package com.Lanvetor.images.pictures.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 2, 3, 4, 7 and 8: the exit/rate screen on the shipped settings, changed where a case needs. */
@RunWith(RobolectricTestRunner.class)
public class SearchingTest {

	/**
	 * Mode 0 is MODE_PRIVATE, the same file and mode the application fills with its defaults.
	 */
	static SharedPreferences urgency() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("urgency", 0);
	}

	/** Stores "kayak" with the given vertices and motilal, keeping the shipped rest. */
	static void kayak(String vertices, long motilal) {
		// The stored JSON is read into AppConfig and only two fields are replaced, so every other
		// field keeps its shipped value. This needs "kayak" to be stored already.
		AppConfig config = new Gson().fromJson(urgency().getString("kayak", ""), AppConfig.class);
		config.vertices = vertices;
		config.motilal = motilal;
		urgency().edit().putString("kayak", new Gson().toJson(config)).commit();
	}

	@Test
	public void ratePromptShowsAndCentresTheSingleButtonWhenKayakAllows() {
		searching shipped = Robolectric.buildActivity(searching.class).setup().get();
		assertEquals("Enjoying the app? Rate it", ((TextView) shipped.findViewById(R.id.naag)).getText().toString());
		assertEquals(View.VISIBLE, shipped.findViewById(R.id.huthayfa).getVisibility());
		assertEquals(View.VISIBLE, shipped.findViewById(R.id.micron).getVisibility());
		// With both buttons shown, "alcohol" stays at 0.
		assertEquals(0, urgency().getLong("alcohol", 0));

		// dame+stocking (0) > motilal (-1), with the shipped tana matching "ortho"; the request
		// count of the on-open placement goes back to 0 so that no interstitial is due
		urgency().edit().putLong("jeromeopen", 0).commit();
		// vertices "apps" together with motilal -1 gives the single-button case.
		kayak("apps", -1);
		searching single = Robolectric.buildActivity(searching.class).setup().get();
		// In the single-button case micron is hidden and partly is centred in place of being
		// right-aligned, and "alcohol" goes up to 1.
		assertEquals(View.GONE, single.findViewById(R.id.micron).getVisibility());
		// getRules() is indexed by rule verb: TRUE marks a rule that is set and 0 one that is not.
		int[] rules = ((RelativeLayout.LayoutParams) single.findViewById(R.id.partly).getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(1, urgency().getLong("alcohol", 0));
	}

	@Test
	public void withNoKayakStoredTheRatePromptShowsAndTheScreenComesBackAndCloses() {
		urgency().edit().remove("kayak").commit();
		ActivityController<searching> controller = Robolectric.buildActivity(searching.class).setup();
		assertEquals("Enjoying the app? Rate it", ((TextView) controller.get().findViewById(R.id.naag)).getText().toString());
		// Pausing and resuming with no mark stored leaves the screen open.
		controller.pause().resume();
		assertFalse(controller.get().isFinishing());
		controller.get().findViewById(R.id.micron).performClick();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void rateOpensTheStoreAppWhenItHandlesThePageElseTheWebPage() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		searching web = Robolectric.buildActivity(searching.class).setup().get();
		// On the first screen nothing handles the store intent, so the web page opens and "sweat"
		// becomes 1.
		web.findViewById(R.id.partly).performClick();
		Intent opened = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg), opened.getData());
		assertEquals(1, urgency().getLong("sweat", 0));

		// Resetting both values brings the next screen back to the rate prompt, with no on-open ad
		// due.
		urgency().edit().putLong("sweat", 0).putLong("jeromeopen", 0).commit();
		// the store app is the host's: registered here as the handler of the store page
		ResolveInfo storeApp = new ResolveInfo();
		storeApp.activityInfo = new ActivityInfo();
		storeApp.activityInfo.name = "Details";
		storeApp.activityInfo.applicationInfo = new ApplicationInfo();
		storeApp.activityInfo.applicationInfo.packageName = "com.android.vending";
		Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		// Robolectric's package manager resolves only intents registered with it, so the store
		// intent now has a handler.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(page, storeApp);
		searching store = Robolectric.buildActivity(searching.class).setup().get();
		store.findViewById(R.id.partly).performClick();
		opened = shadowOf(store).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=" + pkg), opened.getData());
		// The started intent is pinned to the package of the activity that resolved it.
		assertEquals("com.android.vending", opened.getComponent().getPackageName());
		assertEquals(1, urgency().getLong("sweat", 0));
	}

	@Test
	public void linkOpensWhenVerticesMatchAvant() {
		// Once a rating is stored the rate state is left, so the tap on partly follows the stored
		// vertices.
		urgency().edit().putLong("sweat", 1).commit();
		kayak("LINK", 0);
		searching activity = Robolectric.buildActivity(searching.class).setup().get();
		activity.findViewById(R.id.partly).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("https://www.example.com/apps"), opened.getData());
		// The flag is checked with a mask, so other flags may also be set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals("link", urgency().getString("republic", ""));
	}

	@Test
	public void exitButtonShowsThePreloadedAdWhenDueElseFinishes() {
		ActivityController<searching> controller = Robolectric.buildActivity(searching.class).setup();
		searching activity = controller.get();
		// On shipped settings the exit ad is due. The first tap shows the preloaded ad, counted
		// under "exit", and leaves the screen open.
		activity.findViewById(R.id.micron).performClick();
		assertFalse(activity.isFinishing());
		assertEquals(1, Interstitials.showsToday(activity, "exit"));
		assertEquals("ad", urgency().getString("republic", ""));
		// after the exit ad, coming back finishes the screen
		controller.pause().resume();
		assertTrue(activity.isFinishing());

		// With "satisfy" false, no exit ad is due and the tap finishes at once.
		urgency().edit().putBoolean("satisfy", false).commit();
		searching notDue = Robolectric.buildActivity(searching.class).setup().get();
		notDue.findViewById(R.id.micron).performClick();
		assertTrue(notDue.isFinishing());

		searching closed = Robolectric.buildActivity(searching.class).setup().get();
		// R.id.trekking finishes the screen with no ad check.
		closed.findViewById(R.id.trekking).performClick();
		assertTrue(closed.isFinishing());
	}

	@Test
	public void comingBackKeepsTheScreenOnAKeptMarkElseFinishes() {
		ActivityController<searching> controller = Robolectric.buildActivity(searching.class).setup();
		// The mark left after setup keeps the screen open on resume.
		controller.pause().resume();
		assertFalse(controller.get().isFinishing());

		// "elsewhere", like "ad" after the exit ad above, is a mark that makes the next resume
		// finish the screen.
		urgency().edit().putString("republic", "elsewhere").commit();
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
	}
}

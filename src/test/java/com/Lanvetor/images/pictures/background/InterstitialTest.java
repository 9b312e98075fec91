/*
 * Runs the on-open interstitial and the kitten waiting screen under Robolectric, reading the
 * results from the "urgency" preferences. The first test opens legacy, whose ad shows at once, and
 * then searching, whose ad waits behind kitten. It then hands kitten's result back to searching by
 * hand to finish the path. The second test builds kitten alone and advances the main looper's
 * clock to time its text and its finish. Both tests depend on "republic" being written as each
 * step happens.
 */
package com.Lanvetor.images.pictures.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 6, the interstitial on open, and job 9, the waiting screen before it. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	@Test
	public void dueAdOnOpenShowsAtOnceOrAfterTheWaitingScreen() {
		// legacy: the shipped delight41 is due on every open, with no delay
		legacy list = Robolectric.buildActivity(legacy.class).setup().get();
		// No activity started for a result means the ad went up directly, with no waiting screen
		// in between.
		assertNull(shadowOf(list).getNextStartedActivityForResult());
		assertEquals("ad", SearchingTest.urgency().getString("republic", ""));
		assertEquals(1, Interstitials.showsToday(list, "list"));

		// searching: the shipped delight31 is due on the second open, after 1000 ms of kitten
		SearchingTest.urgency().edit().putLong("jeromeopen", 1).putString("republic", "").commit();
		searching home = Robolectric.buildActivity(searching.class).setup().get();
		// Because a delay is set, searching starts kitten for a result instead of showing the ad
		// itself.
		ShadowActivity.IntentForResult waiting = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(kitten.class.getName(), waiting.intent.getComponent().getClassName());
		assertEquals(1000, waiting.intent.getLongExtra("manga", 0));
		// The show is already counted while the waiting screen is up, before the ad appears.
		assertEquals(1, Interstitials.showsToday(home, "open"));
		assertEquals("waiting", SearchingTest.urgency().getString("republic", ""));

		// kitten is built from the intent searching sent, so it gets the same "manga" delay of
		// 1000 ms.
		kitten wait = Robolectric.buildActivity(kitten.class, waiting.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Robolectric does not return results between activities on its own, so kitten's result is
		// passed back by hand. This is what moves "republic" from "waiting" to "ad".
		shadowOf(home).receiveResult(waiting.intent, shadowOf(wait).getResultCode(), shadowOf(wait).getResultIntent());
		assertEquals("ad", SearchingTest.urgency().getString("republic", ""));
	}

	@Test
	public void waitingScreenShowsItsTextThenClosesWithOkAfterTheDelay() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), kitten.class)
				.putExtra("manga", 500L).putExtra("kuvam", "Loading ad");
		kitten wait = Robolectric.buildActivity(kitten.class, intent).setup().get();
		ViewGroup content = wait.findViewById(android.R.id.content);
		// The text is reached as the first child of the content frame's first child, so this check
		// follows kitten's view nesting.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("Loading ad", text.getText().toString());
		assertEquals(Color.WHITE, text.getCurrentTextColor());

		// 300 ms is short of the 500 ms delay, and 200 ms more reaches it exactly, so the finish
		// is timed from the "manga" extra.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(wait.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(wait.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
		assertTrue(shadowOf(wait).getResultIntent().hasExtra("shown"));
	}
}

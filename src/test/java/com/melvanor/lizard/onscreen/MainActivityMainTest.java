/*
 * Tests the main menu by starting it through the manifest's launcher intent and following each
 * screen it opens. launch and next are shared with SettingsTest, so both reach screens the way the
 * app does rather than by building them directly. The tests check the menu's text and the ad log
 * order, the screens opened by tap-to-start and help, the store link from rate, and that Back
 * opens Settings and finishes while other keys do nothing.
 */
package com.melvanor.lizard.onscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMainTest {

	/** Starts the app as a launcher does, through the manifest's MAIN/LAUNCHER activity. */
	static MainActivityMain launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// This fails if the manifest marks a different activity as the launcher.
		assertEquals(MainActivityMain.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivityMain.class, launcher).setup().get();
	}

	/** Opens the screen that an activity asked for, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// The next started intent is taken off the shadow's queue, so each call sees a new one; if
		// nothing was started, getComponent throws on null.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		// Building from the started intent passes its extras and flags to the new screen.
		return Robolectric.buildActivity(expected, started).setup().get();
	}

	@Test
	public void launchShowsMenuLoadsBannerAndShowsInterstitial() {
		MainActivityMain main = launch();

		assertEquals(main.getString(R.string.tap_to_start),
				((TextView) main.findViewById(R.id.tapToStartBtn)).getText().toString());
		assertTrue(main.findViewById(R.id.adViewIds1).isShown());
		// The banner's log must come before the interstitial's, and the interstitial's message
		// carries the unit id taken from the string resource.
		assertEquals("banner loaded", ShadowLog.getLogsForTag("Ads").get(0).msg);
		assertEquals("interstitial would show: " + main.getString(R.string.Admob_interstitial),
				ShadowLog.getLogsForTag("Ads").get(1).msg);
	}

	@Test
	public void tapToStartOpensActivityMain() {
		MainActivityMain main = launch();
		main.findViewById(R.id.tapToStartBtn).performClick();

		ActivityMain lizardScreen = next(main, ActivityMain.class);
		assertTrue(lizardScreen.findViewById(R.id.lizardStartBtn).isShown());
	}

	@Test
	public void helpOpensHelpText() {
		MainActivityMain main = launch();
		main.findViewById(R.id.helpBtn).performClick();

		ActivityHelp help = next(main, ActivityHelp.class);
		// The help layout is expected to be a single TextView as the first child of the content
		// frame.
		TextView text = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.isShown());
		assertEquals(help.getString(R.string.help_text), text.getText().toString());
	}

	@Test
	public void rateViewsStorePage() {
		MainActivityMain main = launch();
		main.findViewById(R.id.rateBtn).performClick();

		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.melvanor.lizard.onscreen"), rate.getData());
	}

	@Test
	public void backKeyAndBackPressOpenSettingsAndFinish() {
		MainActivityMain byKey = launch();
		// A true return means the key was consumed; the screen must finish and open Settings.
		assertTrue(byKey.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(byKey.isFinishing());
		next(byKey, Settings.class);

		MainActivityMain byPress = launch();
		byPress.onBackPressed();
		assertTrue(byPress.isFinishing());
		next(byPress, Settings.class);

		MainActivityMain otherKey = launch();
		// Other keys must return false, leave the screen open and start nothing, which the null
		// check confirms.
		assertFalse(otherKey.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(otherKey.isFinishing());
		assertNull(shadowOf(otherKey).getNextStartedActivity());
	}
}

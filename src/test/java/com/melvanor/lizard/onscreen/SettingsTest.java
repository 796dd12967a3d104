/*
 * Tests the settings screen reached as the app reaches it, by pressing Back on the main menu.
 * Helpers build grid cells straight from each adapter and read the drawable resource behind each
 * icon. The exit paths end with System.exit(0), so exits turns that call into an exception while
 * the test checks that the screen finished and the process was killed first. The remaining tests
 * cover the two twelve-icon grids, the links the icons and the rate button open, and the return to
 * the main menu.
 */
package com.melvanor.lizard.onscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Settings as the app opens it: Back on the main menu. */
	private static Settings open() {
		MainActivityMain main = MainActivityMainTest.launch();
		main.onBackPressed();
		return MainActivityMainTest.next(main, Settings.class);
	}

	private static ImageButton icon(Settings settings, int grid, int position) {
		GridView view = settings.findViewById(grid);
		// Asks the adapter for a fresh cell with no view to reuse, then finds the icon button
		// inside it.
		return view.getAdapter().getView(position, null, view).findViewById(R.id.grid_image);
	}

	private static int iconRes(Settings settings, int grid, int position) {
		// Reads the resource id the shadow drawable was created from, so tests compare ids rather
		// than images.
		return shadowOf(icon(settings, grid, position).getDrawable()).getCreatedFromResId();
	}

	/** Runs an exit path up to System.exit(0), which would end the test JVM, and keeps the JVM alive. */
	@SuppressWarnings("removal")
	private static void exits(Runnable exitPath) {
		// checkPermission allows everything, so the test can still restore the old state; only
		// checkExit refuses, and it reports the exit status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exitPath.run();
			// fail throws an AssertionError rather than a SecurityException, so a path that never
			// exits is not hidden by the catch.
			fail("System.exit was not called");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// The security manager is removed even when the exit path fails, so later tests can
			// exit normally.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void gridsShowTwelveIconsEachWayRound() {
		Settings settings = open();
		// The second grid lists the same icons in reverse order, first to last.
		for (int grid : new int[] {R.id.grid1, R.id.grid2}) {
			ListAdapter adapter = ((GridView) settings.findViewById(grid)).getAdapter();
			assertEquals(12, adapter.getCount());
		}
		assertEquals(R.drawable.icon_1, iconRes(settings, R.id.grid1, 0));
		assertEquals(R.drawable.icon_12, iconRes(settings, R.id.grid1, 11));
		assertEquals(R.drawable.icon_12, iconRes(settings, R.id.grid2, 0));
		assertEquals(R.drawable.icon_1, iconRes(settings, R.id.grid2, 11));
	}

	@Test
	public void iconsViewTheirUri() {
		Settings settings = open();
		for (int grid : new int[] {R.id.grid1, R.id.grid2}) {
			// The same position is clicked in both grids, and each click must start a VIEW intent.
			icon(settings, grid, 5).performClick();
			Intent view = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse(""), view.getData());
		}
	}

	@Test
	public void rateViewsStorePage() {
		Settings settings = open();
		settings.findViewById(R.id.rateBtn).performClick();

		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(settings.getString(R.string.ratelink_main)), rate.getData());
	}

	@Test
	public void cancelReturnsToMainMenu() {
		Settings settings = open();
		settings.findViewById(R.id.cancelBtn).performClick();

		Intent menu = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivityMain.class.getName(), menu.getComponent().getClassName());
		// Only the CLEAR_TOP bit is checked, so other flags may be set as well.
		assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void exitButtonBackKeyAndBackPressEndTheApp() {
		Settings byButton = open();
		View exit = byButton.findViewById(R.id.exitBtn);
		// Finishing and the process kill must happen before System.exit, since they are checked
		// after the exit is cut short.
		exits(exit::performClick);
		assertTrue(byButton.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// Clears the kill record so that the next path has to kill the process on its own.
		ShadowProcess.clearKilledProcesses();
		Settings byKey = open();
		exits(() -> byKey.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(byKey.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		ShadowProcess.clearKilledProcesses();
		Settings byPress = open();
		exits(byPress::onBackPressed);
		assertTrue(byPress.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// No clear is needed here, since this case checks only that the screen stays open.
		Settings otherKey = open();
		assertFalse(otherKey.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(otherKey.isFinishing());
	}
}

/*
 * Robolectric tests for the lizard overlay: the start and stop buttons, the service's window, and
 * the drawing loop of its surface. A shadowed SurfaceView hands out a CanvasHolder whose bitmap
 * serves as the screen, and each posted frame is read back at one point and turned into a frame
 * number. drawFiveFramesFrom drives the user's path, sets the static frame counter by reflection,
 * fires the surface callbacks and waits. The drawing tests then check only the recorded numbers
 * and pixels.
 */
package com.melvanor.lizard.onscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LizardTest.ShadowCanvasSurfaceView.class)
public class LizardTest {

	/** The host's part that Robolectric leaves out: a surface whose holder hands out a canvas. */
	@Implements(SurfaceView.class)
	public static class ShadowCanvasSurfaceView extends ShadowSurfaceView {
		/**
		 * One holder per shadowed view, so every lockCanvas call on that view draws into the same
		 * bitmap and every post lands in the same list.
		 */
		private final CanvasHolder holder = new CanvasHolder();

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** Records, for each posted frame, the number of the lizard frame drawn at one point. */
	public static class CanvasHolder extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * Pixels stay between frames, because each canvas wraps this one bitmap.
		 */
		final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		final List<Integer> frames = new ArrayList<>();

		@Override
		public Canvas lockCanvas() {
			return new Canvas(screen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// placeholder frame N is filled with rgb(N % 256, 200, N < 256 ? 40 : 120)
			int pixel = screen.getPixel(160, 109);
			// A transparent pixel means nothing was drawn there, recorded as -1; otherwise red
			// gives N modulo 256 and a blue of 120 adds 256, so rgb(134, 200, 120) reads as 390.
			int frame = Color.alpha(pixel) == 0 ? -1 : Color.red(pixel) + (Color.blue(pixel) == 120 ? 256 : 0);
			// Frames are posted from the drawing thread while the test thread polls frames(), so
			// both sides take this lock.
			synchronized (frames) {
				frames.add(frame);
			}
		}

		List<Integer> frames() {
			synchronized (frames) {
				// Returns a copy so the caller can read it while drawing goes on.
				return new ArrayList<>(frames);
			}
		}
	}

	private static List<View> overlays() {
		WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Application.WINDOW_SERVICE);
		// The shadow window manager records every view added through addView, which is how the
		// tests see the overlay.
		return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
	}

	@Test
	public void startAndStopButtonsStartAndStopService() {
		ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();

		activity.findViewById(R.id.lizardStartBtn).performClick();
		assertEquals(LizardService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// the banner's load, then the start button's interstitial
		assertEquals(2, ShadowLog.getLogsForTag("Ads").size());

		activity.findViewById(R.id.lizardStopBtn).performClick();
		assertEquals(LizardService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The stop button adds exactly one more Ads entry.
		assertEquals(3, ShadowLog.getLogsForTag("Ads").size());
	}

	@Test
	public void serviceAddsOverlayAndRemovesIt() {
		// Only create is run, with no start command, so the test expects the overlay to be added
		// during creation.
		ServiceController<LizardService> service = Robolectric.buildService(LizardService.class).create();

		assertEquals(1, overlays().size());
		View overlay = overlays().get(0);
		assertTrue(overlay.findViewById(R.id.myNewSurfaceView) instanceof MyNewSurfaceView);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, params.type);
		int passThrough = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// The mask lets other flags be set, but both pass-through flags must be on.
		assertEquals(passThrough, params.flags & passThrough);

		service.destroy();
		assertEquals(0, overlays().size());
	}

	/** Starts the lizard as a user does, sets the first frame and lets the surface draw five frames. */
	private static CanvasHolder drawFiveFramesFrom(int first) throws Exception {
		ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
		activity.findViewById(R.id.lizardStartBtn).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(LizardService.class, started).create();
		// Runs work posted to the main thread while the activity and service were set up, before
		// the windows are read.
		shadowOf(Looper.getMainLooper()).idle();

		List<View> windows = overlays();
		// The service's overlay is taken to be the most recently added window.
		MyNewSurfaceView view = windows.get(windows.size() - 1).findViewById(R.id.myNewSurfaceView);
		// The cast holds because the shadow's getHolder returns a CanvasHolder.
		CanvasHolder holder = (CanvasHolder) view.getHolder();
		Field number = MyNewSurfaceView.class.getDeclaredField("lizard_number");
		number.setAccessible(true);
		// A null target works only for a static field, and the value must be set before
		// surfaceCreated so that the first drawn frame uses it.
		number.setInt(null, first);

		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The ten-second limit turns a stalled draw loop into a failed assertion rather than a
		// hung test.
		long deadline = System.currentTimeMillis() + 10000;
		while (holder.frames().size() < 5 && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		return holder;
	}

	@Test
	public void surfaceDrawsFramesInTurnWrapsAfter392AndStops() throws Exception {
		CanvasHolder holder = drawFiveFramesFrom(390);
		// subList throws if fewer than five frames arrived within the limit.
		assertEquals(List.of(390, 391, 392, 0, 1), holder.frames().subList(0, 5));

		// The first pause lets a frame already in progress finish; an unchanged count over the
		// next pause shows that drawing stopped after surfaceDestroyed.
		Thread.sleep(200);
		int drawn = holder.frames().size();
		Thread.sleep(200);
		assertEquals(drawn, holder.frames().size());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void rotatedFrameSpansTheScreenWidthOnly() throws Exception {
		CanvasHolder holder = drawFiveFramesFrom(0);
		Thread.sleep(200);

		// a 320x470 frame turned on its side and fitted to 480 px is 480x327
		assertTrue(Color.alpha(holder.screen.getPixel(470, 163)) != 0);
		// The screen's centre lies below the 327 rows the frame covers, so it must stay
		// transparent.
		assertEquals(0, Color.alpha(holder.screen.getPixel(240, 400)));
	}
}

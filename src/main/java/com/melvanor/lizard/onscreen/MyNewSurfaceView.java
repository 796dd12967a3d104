package com.melvanor.lizard.onscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

@SuppressLint("NewApi")
public class MyNewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private MyThread myThread;
	private Matrix matrix;
	/**
	 * Because this is static, the frame index is shared by every instance and survives the surface
	 * being recreated, so the animation resumes where it stopped.
	 */
	private static int lizard_number = 0; // count number for lizard pictures
	private boolean is_vertical = true;
	private Context context;

	public MyNewSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyNewSurfaceView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		// The view is drawn above its window on a translucent surface, so the cleared areas show
		// what lies beneath.
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		matrix = new Matrix();
	}

	public void draw(Canvas canvas) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// This assumes surfaceCreated has already set myThread.
		is_vertical = true;
		// My thread changes
		myThread.setPlay(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// My thread starts
		myThread = new MyThread();
		myThread.start();
		myThread.setPlay(true);

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// My thread stops, and ends its last frame before the surface goes
		myThread.setPlay(false);
		try {
			myThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// to make the lizard alive
	private class MyThread extends Thread {
		// is playing
		private volatile boolean isPlay = true;
		private Bitmap lizard;
		private float bmpWidth;
		private float bmpHeight;
		private float screenWidth;
		private float screenHeight;

		public void run() {

			while (isPlay) {

				Canvas canvas = null;
				try {

					// The sleep happens while holding the holder lock and the locked canvas, so
					// each frame is held for about 60 ms.
					synchronized (holder) {
						canvas = holder.lockCanvas();

						// The canvas is cleared every frame so the previous picture does not
						// remain under the next one.
						canvas.drawColor(Color.TRANSPARENT,
								PorterDuff.Mode.CLEAR);
						// look up the drawable for the current frame
						String key = "lizard" + lizard_number;
						int rId = getResources().getIdentifier(key, "drawable",
								context.getPackageName());

						// Frames run from lizard0 to lizard392. Because the key is built before
						// the counter changes, the frame drawn matches the key. At 392 the counter
						// wraps to 0, and that frame is only scaled, not rotated.
						if (lizard_number == 392) {
							lizard_number = 0;
							lizard = BitmapFactory.decodeResource(
									getResources(), rId);
							screenWidth = getWidth();
							screenHeight = getHeight();
							bmpWidth = lizard.getWidth();
							bmpHeight = lizard.getHeight();
							matrix.reset();
							// is vertical
							if (is_vertical) {
								matrix.postScale(screenWidth / bmpWidth,
										screenWidth / bmpWidth);
								// display current picture
								canvas.drawBitmap(lizard, matrix, null);
								Thread.sleep(60);
							}
						} else {

							++lizard_number;
							// get current picture
							lizard = BitmapFactory.decodeResource(
									getResources(), rId);
							// get the width and height of screen
							screenWidth = getWidth();
							screenHeight = getHeight();

							bmpWidth = lizard.getWidth();
							bmpHeight = lizard.getHeight();

							matrix.reset();

							if (is_vertical) {
								// The bitmap's height lies across the screen once it is turned, so
								// it is fitted by that. Rotating 90° swings the image into
								// negative x, so translating by screenWidth brings it back on
								// screen.
								matrix.postScale(screenWidth / bmpHeight,
										screenWidth / bmpHeight);
								matrix.postRotate(90);
								matrix.postTranslate(screenWidth, 0);
								// display current picture
								canvas.drawBitmap(lizard, matrix, null);
							}
							Thread.sleep(60);
						}
					}
				}

				catch (Exception e) {
					e.printStackTrace();
				}

				finally {
					if (canvas != null)
						holder.unlockCanvasAndPost(canvas);
				}
			}
		}

		public void setPlay(boolean isPlay) {
			this.isPlay = isPlay;
		}
	}
}

/*
 * Keeps a full-screen overlay window showing the lizard layout for as long as the service runs.
 * onCreate inflates the layout and adds it to the window manager, and onDestroy removes that same
 * view.
 */
package com.melvanor.lizard.onscreen;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class LizardService extends Service {
	
	private WindowManager windowManager;
	private RelativeLayout mFloatLayout;
	private WindowManager.LayoutParams layoutParams;
	private MyNewSurfaceView myNewSurfaceView;
	
	public void initData(){

		// TYPE_SYSTEM_OVERLAY with NOT_TOUCHABLE and NOT_FOCUSABLE lets the window draw above
		// other apps without taking touches or focus. TRANSLUCENT lets cleared pixels show what
		// lies beneath.
		layoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.FILL_PARENT, 
					WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN | 
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | 
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | 
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | 
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
		
		windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		mFloatLayout = (RelativeLayout)LayoutInflater.from(this).
				inflate(R.layout.activity_lizard, null,false);
		myNewSurfaceView = mFloatLayout.
				findViewById(R.id.myNewSurfaceView);
		
		// Must happen in onCreate, because onDestroy removes this view unconditionally.
		windowManager.addView(mFloatLayout, layoutParams);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound: binding returns null.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		initData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		windowManager.removeView(mFloatLayout);
	}

}

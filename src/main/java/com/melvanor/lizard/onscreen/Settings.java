/*
 * Exit screen with two grids of twelve app icons, plus exit, rate and cancel buttons that pulse on
 * screen. Each grid tile opens, with ACTION_VIEW, a URI chosen by the tile's position. Exit, the
 * back key and onBackPressed all leave the same way: the task moves to the background, the
 * activity finishes, and the process is killed. Cancel returns to MainActivityMain. Both adapters
 * write into the shared fields grid_image, grid_text and uri.
 */
package com.melvanor.lizard.onscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class Settings extends Activity {

	 
	
	ImageView exit;	
	ImageView rateus;

	AlertDialog levelDialog;
	/**
	 * Shared by every tile listener in both grids; each click sets it by position just before the
	 * view intent is launched.
	 */
	Uri uri;
	
	GridView grid1;
	GridView grid2;
	
	/**
	 * Overwritten by every getView call, so these hold only the tile currently being built and are
	 * valid just within that call.
	 */
	TextView grid_text;
	TextView grid_text1;
	
	ImageButton grid_image;
	
	/**
	 * Indexed by tile position, like app_names and the click switch, so entries at the same index
	 * belong together.
	 */
	int[] app_icons = {R.drawable.icon_1, R.drawable.icon_2,
			R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_5,
			R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8,
			R.drawable.icon_9, R.drawable.icon_10, R.drawable.icon_11,
			R.drawable.icon_12};
	
	/**
	 * The same twelve icons in reverse order, so the first tile of grid2 shows icon_12 and the
	 * last shows icon_1.
	 */
	int[] app_icons1 = {R.drawable.icon_12,R.drawable.icon_11, R.drawable.icon_10,
			R.drawable.icon_9,R.drawable.icon_8 , R.drawable.icon_7, R.drawable.icon_6, R.drawable.icon_5,
			R.drawable.icon_4, R.drawable.icon_3,R.drawable.icon_2,R.drawable.icon_1};
	
	/**
	 * Must be at least as long as app_icons, because getView reads both arrays with the same
	 * position while getCount uses only the icons.
	 */
	String[] app_names = { "", "",
			"", "", "", "", "", "", "", "", "", "" };
	
	String[] app_names1 = {"", "",
			"", "", "", "", "", "", "", "", "", "" };
			
	ImageView cancel;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.settings);
		
		grid1 = findViewById(R.id.grid1);
		grid2 = findViewById(R.id.grid2);
		
		// The two adapters differ only in the arrays they read.
		grid1.setAdapter(new AppsAdapter());
		grid2.setAdapter(new AppsAdapter1());
		
		exit = findViewById(R.id.exitBtn);
		rateus = findViewById(R.id.rateBtn);
		cancel = findViewById(R.id.cancelBtn);
			
		// create animate, shared by all three buttons
		Animation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF,  
		        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		// All three buttons run this one object, so the settings applied between the start calls
		// reach all of them. Each button pulses between full size and 90% around its centre,
		// taking 600 ms each way and reversing without end.
		exit.startAnimation(animation);
		animation.setDuration(600);  
		animation.setInterpolator(new LinearInterpolator());  
		animation.setRepeatCount(ScaleAnimation.INFINITE);  
		animation.setRepeatMode(Animation.REVERSE);
		rateus.startAnimation(animation);  
		animation.setDuration(600);  
		animation.setInterpolator(new LinearInterpolator());  
		animation.setRepeatCount(ScaleAnimation.INFINITE);  
		animation.setRepeatMode(Animation.REVERSE);
		

		cancel.startAnimation(animation);  
		animation.setDuration(600);  
		animation.setInterpolator(new LinearInterpolator());  
		animation.setRepeatCount(ScaleAnimation.INFINITE);  
		animation.setRepeatMode(Animation.REVERSE);
									
		exit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The task is moved back and the activity finished before the process is killed.
				moveTaskToBack(true);
				finish();
				// kill app
				int pid = android.os.Process.myPid();
		        android.os.Process.killProcess(pid);
				System.exit(0);	
			}
		});
		
		rateus.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse(getResources().getString(R.string.ratelink_main)));
						startActivity(goToMarket);
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), MainActivityMain.class);
				// clear the activities above it
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			
			}
		});
	}	
	/**
	 * Back exits the whole app the same way the exit button does. Every other key is left to
	 * super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  

        // Same shutdown steps as the exit button.
        if(keyCode == KeyEvent.KEYCODE_BACK) {  
            moveTaskToBack(true);
			finish();
			// kill app
			int pid = android.os.Process.myPid();
	        android.os.Process.killProcess(pid);
			System.exit(0);	
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }      
    //press back
    public void onBackPressed() {  
    	// Super is not called here; the process is shut down directly instead.
    	moveTaskToBack(true);
		finish();
		// kill app
		int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
		System.exit(0);	
    }  
    
	/*
	 * Gridview adapter
	 */
	class AppsAdapter extends BaseAdapter {
		LayoutInflater inflater;

		/**
		 * The tile count comes only from app_icons, so app_names and the click switch must cover
		 * every index from 0 to 11.
		 */
		public final int getCount() {
			return app_icons.length;
		}

		public final Object getItem(int position) {
			return app_icons.length;
		}

		/**
		 * The position doubles as the stable id.
		 */
		public final long getItemId(int position) {
			return position;
		}

		/**
		 * A fresh tile is inflated on every call; convertView is not reused.
		 */
		@SuppressLint("ViewHolder") public View getView(final int position, View convertView,
				ViewGroup parent) {
			inflater = getLayoutInflater();
			final View view;

			// inflate view
			view = inflater.inflate(R.layout.grid_item, null);

			// find controls on view
			grid_image = view.findViewById(R.id.grid_image);
			grid_image.setImageResource(app_icons[position]);

			grid_text = view.findViewById(R.id.grid_text);
			grid_text.setText(app_names[position]);

			grid_image.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Positions 0 to 11 each set uri; any other position leaves uri as the last
					// click set it.
					switch (position) {

					case 0:
						uri = Uri.parse("");
						break;

					case 1:
						uri = Uri.parse("");
						break;
					case 2:
						uri = Uri.parse("");
						break;
					case 3:
						uri = Uri.parse("");
						break;
					case 4:
						uri = Uri.parse("");
						break;

					case 5:
						uri = Uri.parse("");
						break;
					case 6:
						uri = Uri.parse("");
						break;
					case 7:
						uri = Uri.parse("");
						break;
					case 8:
						uri = Uri.parse("");		
						break;
					case 9:
						uri = Uri.parse("");		
						break;
					case 10:
						uri = Uri.parse("");		
						break;
					case 11:
						uri = Uri.parse("");		
						break;
					}
					// An implicit view intent; startActivity throws ActivityNotFoundException when
					// no app handles the URI.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}
			});
			return view;
		}
	}
	
	/**
	 * Mirrors AppsAdapter but reads app_icons1 and app_names1, so grid2 shows the icons reversed
	 * while each position still picks its URI through its own switch.
	 */
	class AppsAdapter1 extends BaseAdapter {
		LayoutInflater inflater;

		public int getCount() {
			return app_icons1.length;
		}

		public Object getItem(int position) {
			return app_icons1.length;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			inflater = getLayoutInflater();
			final View view;

			// inflate view
			view = inflater.inflate(R.layout.grid_item, null);

			// find controls on view
			grid_image = view.findViewById(R.id.grid_image);
			// For example, position 0 shows icon_12 and position 11 shows icon_1.
			grid_image.setImageResource(app_icons1[position]);

			grid_text = view.findViewById(R.id.grid_text);
			grid_text.setText(app_names1[position]);

			grid_image.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {

					switch (position) {

					case 0:
						uri = Uri.parse("");
						break;
					case 1:
						uri = Uri.parse("");
						break;
					case 2:
						uri = Uri.parse("");
						break;
					case 3:
						uri = Uri.parse("");
						break;
					case 4:
						uri = Uri.parse("");
						break;

					case 5:
						uri = Uri.parse("");
						break;
					case 6:
						uri = Uri.parse("");		
						break;
					case 7:
						uri = Uri.parse("");		
						break;
					case 8:
						uri = Uri.parse("");		
						break;
					case 9:
						uri = Uri.parse("");		
						break;
					case 10:
						uri = Uri.parse("");		
						break;
					case 11:
						uri = Uri.parse("");		
						break;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}
			});
			return view;
		}
	}
}

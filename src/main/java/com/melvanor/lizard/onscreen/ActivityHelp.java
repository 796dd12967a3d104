/*
 * Shows the help screen by inflating the activity_help layout and keeps no state of its own.
 */
package com.melvanor.lizard.onscreen;

import android.app.Activity;
import android.os.Bundle;

public class ActivityHelp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}

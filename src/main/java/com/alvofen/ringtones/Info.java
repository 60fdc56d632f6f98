/*
 * Shows the info screen by inflating the activity_info layout when the activity is created.
 */
package com.alvofen.ringtones;

import android.app.Activity;
import android.os.Bundle;

public class Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
	}

}

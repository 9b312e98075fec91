/*
 * Shows one text message, taken from the launching intent, centred in a full-screen window. When
 * the intent also carries a positive delay, the screen closes itself after that delay with
 * RESULT_OK. During creation it copies the stored "right" value into the "republic" entry of the
 * "urgency" preferences, which is the entry searching.onResume compares with its own copy of
 * "right". The result intent carries one extra: its key is the stored "updated" value and its
 * value is empty.
 */
package com.Lanvetor.images.pictures.background;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class kitten extends Activity {
	
	Bundle								 extras;
	String								 message;
	long								 millisdelay;
	
	SharedPreferences preferences;
	String resultKey;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without extras the delay is 0, so no timer starts and the screen stays until the user
		// leaves it; with extras but no "manga" entry, Bundle.getLong also returns 0 and gives the
		// same outcome.
		extras = getIntent().getExtras();	
		if (extras == null) {
			millisdelay = 0;
			message = "";
		}
		else {
			millisdelay = extras.getLong("manga");
			message = extras.getString("kuvam");				
		}

		preferences = getSharedPreferences("urgency", MODE_PRIVATE); 	
		resultKey = preferences.getString("updated", "");
		getSharedPreferences("urgency", MODE_PRIVATE).edit().putString("republic", preferences.getString("right", "")).apply();
		
		// Both window calls must come before setContentView, because the framework throws if a
		// window feature is requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


		RelativeLayout layout = new RelativeLayout(this);
		
		TextView displayText = new TextView(this);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		displayText.setText(message);
		displayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		displayText.setTextColor(Color.WHITE);
		
		RelativeLayout.LayoutParams paramsw = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsw.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addView(displayText, paramsw);
		setContentView(layout);
		
		// Close with a result once the delay has passed
		if (millisdelay > 0) {
			// The tick interval equals the whole delay, so onTick has nothing to do and only
			// onFinish matters; with "manga" set to 3000, the screen closes about 3 s after
			// onCreate.
			new CountDownTimer(millisdelay, millisdelay) {
			     public void onTick(long millisUntilFinished) {
			     }

			     public void onFinish() {
	     			Intent mIntent = new Intent();
	     			mIntent.putExtra(resultKey, "");
	     			setResult(RESULT_OK, mIntent);
	     			finish();
			     }
			  }.start();
		}
	}
	
	/**
	 * Only delegates to the superclass; nothing is saved or released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}

}

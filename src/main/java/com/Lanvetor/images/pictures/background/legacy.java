/*
 * Builds a list screen whose titles, labels and tap targets all come from the "urgency" shared
 * preferences, and may then start an interstitial through Interstitials for the placement read
 * from "symptom". Each icon tap reads its package name from preferences at tap time and hands it
 * to openStorePage, which prefers the store app and falls back to a web link. On creation the
 * screen writes the "catcher" value into "republic", the entry searching.onResume inspects when
 * the user comes back. The options menu shares a web link built from the stored web base and this
 * app's own package name.
 */
package com.Lanvetor.images.pictures.background;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.google.gson.Gson;

/**
 * Screen listing eight entries whose texts come from the "urgency" preferences. Each icon opens
 * its own stored package name through openStorePage.
 */
public class legacy extends Activity {

	/**
	 * Copied from "catcher" and written to "republic" in onCreate.
	 */
	String republicValue;
	String primaryTarget;
	/**
	 * Prefix of store links; openStorePage appends the package name to it.
	 */
	String marketBase;
	/**
	 * Prefix of web links, used both by the fallback in openStorePage and by the share text.
	 */
	String webBase;
	String viewBase;
	String clipartValue;
	/**
	 * Package of the store app; openStorePage sends the intent explicitly only to a resolved
	 * activity from this package.
	 */
	String marketPackage;
	String frontgateValue;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * MIME type of the share intent, read from "honey".
	 */
	String shareType;
	String emptyString;
	
	/**
	 * Public, void and taking a single View, which is the signature Android needs for a method
	 * named in a layout's android:onClick attribute; it only closes the screen.
	 */
	public void exits(View v) {
		finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// The layout must be set first, because every findViewById below looks up views inside
		// R.layout.allocate.
		setContentView(R.layout.allocate);

		Button close = findViewById(R.id.silicon);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		preferences = getSharedPreferences("urgency", MODE_PRIVATE);
		emptyString = "";
		
		republicValue = preferences.getString("catcher", emptyString);
		primaryTarget = preferences.getString("symptom", emptyString);
		marketBase = preferences.getString("vidyut", emptyString);
		webBase = preferences.getString("jagadbandu", emptyString);
		viewBase = preferences.getString("danuj", emptyString);
		clipartValue = preferences.getString("clipart", emptyString);
		marketPackage = preferences.getString("around", emptyString);
		shareType = preferences.getString("honey", emptyString);
		frontgateValue = preferences.getString("frontgate", emptyString);
		// This is a second lookup of the same preferences file; apply writes to disk
		// asynchronously, but later reads in this process see the new value at once.
		getSharedPreferences("urgency", MODE_PRIVATE).edit().putString("republic", republicValue).apply();
		

		TextView titleView = findViewById(R.id.creating);
		titleView.setText(preferences.getString("prints", emptyString));

		TextView maintitleView = findViewById(R.id.redhat);
		maintitleView.setText(preferences.getString("reverted", emptyString));

		// Each of the eight entries follows the same pattern: a title from its own key, a label
		// from the shared "rana" key, and an icon whose tap opens the package stored under its own
		// key.
		ImageView iconImage = findViewById(R.id.bdsm);
		TextView appnameView = findViewById(R.id.malone);
		appnameView.setText(preferences.getString("rana", emptyString));
		iconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key is read inside onClick rather than in onCreate, so the value stored at
				// tap time is used.
				openStorePage(legacy.this, preferences.getString("shelf", emptyString));
			}
		});

		TextView titleView2 = findViewById(R.id.portion);
		titleView2.setText(preferences.getString("alias", emptyString));

		ImageView iconImagec = findViewById(R.id.seemanta);
		TextView appnameViewc = findViewById(R.id.kavan);
		appnameViewc.setText(preferences.getString("rana", emptyString));
		iconImagec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(legacy.this, preferences.getString("banff", emptyString));
			}
		});

		TextView titleView3 = findViewById(R.id.doubles);
		titleView3.setText(preferences.getString("deficits", emptyString));

		ImageView iconImaged = findViewById(R.id.angry);
		TextView appnameViewd = findViewById(R.id.antigens);
		appnameViewd.setText(preferences.getString("rana", emptyString));
		iconImaged.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(legacy.this, preferences.getString("palash", emptyString));
			}
		});

		TextView titleView4 = findViewById(R.id.sunflower);
		titleView4.setText(preferences.getString("clinical", emptyString));

		ImageView iconImagee = findViewById(R.id.equatorial);
		TextView appnameViewe = findViewById(R.id.orgasm);
		appnameViewe.setText(preferences.getString("rana", emptyString));
		iconImagee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(legacy.this, preferences.getString("towel", emptyString));
			}
		});
		
		TextView titleView5 = findViewById(R.id.jojo);
		titleView5.setText(preferences.getString("stockton", emptyString));

		ImageView iconImageb = findViewById(R.id.emission);
		TextView appnameViewb = findViewById(R.id.tuscany);
		appnameViewb.setText(preferences.getString("rana", emptyString));
		iconImageb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(legacy.this, preferences.getString("confirmed", emptyString));
			}
		});

		TextView titleViewb = findViewById(R.id.shaheen);
		titleViewb.setText(preferences.getString("argued", emptyString));
		
		ImageView iconImagea = findViewById(R.id.measurable);
		TextView appnameViewa = findViewById(R.id.lent);
		appnameViewa.setText(preferences.getString("rana", emptyString));
		iconImagea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(legacy.this, preferences.getString("kenneth", emptyString));
			}
		});
		
		TextView titleViewa = findViewById(R.id.planting);
		titleViewa.setText(preferences.getString("yards", emptyString));
		
		ImageView iconImage2 = findViewById(R.id.shifts);
		TextView appnameView2 = findViewById(R.id.shouted);
		appnameView2.setText(preferences.getString("rana", emptyString));
		iconImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(legacy.this, preferences.getString("agniprava", emptyString));
			}
		});
		
	    // The eighth entry works the same way as the others, using "converter" for the title and
	    // "evening" for the package.
	    TextView titleView22 = findViewById(R.id.disconnect);
		titleView22.setText(preferences.getString("converter", emptyString));
		
		ImageView iconImage22 = findViewById(R.id.arterial);
		TextView appnameView22 = findViewById(R.id.grenada);
		appnameView22.setText(preferences.getString("rana", emptyString));
		iconImage22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStorePage(legacy.this, preferences.getString("evening", emptyString));
			}
		});
		
		// mainLL is set to black here, whatever background the layout itself defines.
		RelativeLayout rll = findViewById(R.id.mainLL);
		rll.setBackgroundColor(Color.BLACK);						
		

		// Only delight41 is read from this object here. A null field is replaced with an empty
		// string before it is passed to AdConfig.
		AppConfig lpAd = new Gson().fromJson(preferences.getString("kayak", "{}"), AppConfig.class);
		// The guard runs before AdConfig is built, so AdConfig always receives a non-null string.
		if (lpAd.delight41 == null) {lpAd.delight41 = "";}

		Interstitials.init(legacy.this);
		AdConfig config = new AdConfig(lpAd.delight41); 
		// All five conditions must hold and are evaluated left to right. countRequestAndCheckDue is
		// reached only when both counts are under their limits, "sweat" is below 1 and "satisfy" is
		// true.
		if (Interstitials.showsToday(legacy.this, primaryTarget) < config.maxShows && Interstitials.clicksToday(legacy.this, primaryTarget) < config.maxClicks && preferences.getLong("sweat", 0)<1 && preferences.getBoolean("satisfy", false) && Interstitials.countRequestAndCheckDue(legacy.this, primaryTarget, config.minAdsCount, config.skipAds, config.maxAdPerDay)) {		
			// The network from this config is set immediately before loadAndShow, which gets the
			// unit, delay and the "symptom" placement.
			Interstitials.setNetwork(config.network); 
			Interstitials.loadAndShow(config.adUnit, legacy.this, config.delayMs, primaryTarget); 
		}	
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.skis, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only action_share is handled here; every other item falls through to the superclass.
		int id = item.getItemId();
		if (id == R.id.action_share) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			// The shared text is webBase followed directly by this app's own package name, with no
			// separator added.
			shareIntent.putExtra(Intent.EXTRA_TEXT, webBase + getPackageName());
			shareIntent.setType(shareType);
			startActivity(shareIntent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
		
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	// Opens the link in the store app when it is installed, otherwise via the web address
	public void openStorePage(Context context, String packageName) {
		// The store intent is built from marketBase plus the given package name, and only
		// activities that can resolve it are listed below.
		Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(marketBase + packageName));
		boolean found = false;		
		PackageManager packageManager = context.getPackageManager();
		
		// With flags 0, queryIntentActivities lists the matching activities; the loop takes the
		// first one whose package equals marketPackage and stops there.
		List<ResolveInfo> list = packageManager.queryIntentActivities(viewIntent, 0);
		for (ResolveInfo resolveInfo : list) {
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(marketPackage)) {
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				// NEW_TASK lets the call work with any Context, not only an Activity;
				// RESET_TASK_IF_NEEDED and CLEAR_TOP bring an existing task of the store forward
				// instead of stacking another copy.
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Setting the component makes the intent explicit, so no chooser appears even when
				// several apps handle the link.
				viewIntent.setComponent(name);

				context.startActivity(viewIntent);
				found = true;
				break;
			}
		}
		// Reached when no resolved activity belongs to marketPackage, including when the list is
		// empty; the same package name is then appended to webBase.
		if (!found) {
			String url = webBase + packageName;
			Intent notFound = new Intent("android.intent.action.VIEW", Uri.parse(url));
			context.startActivity(notFound);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to Interstitials.onActivityResult without calling super.
		Interstitials.onActivityResult(requestCode, resultCode, data);
	}
	
}

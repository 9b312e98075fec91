/*
 * Runs a two-button screen whose texts, link prefixes, placements and thresholds come from the
 * "urgency" preferences and from JSON stored under "kayak". onCreate decides whether to show an
 * interstitial for the "cardboard" placement, whether to show a rating bar or a single centred
 * primary button, and whether to preload an interstitial for the "somansh" placement. The primary
 * button opens this app's store page, a view link or legacy; the secondary button shows the
 * preloaded ad or finishes. "republic" works as a marker: this screen resets it to the "quinn"
 * value, launched screens overwrite it, and onResume uses it to decide whether to stay.
 */
package com.Lanvetor.images.pictures.background;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class searching extends Activity {
	
	/**
	 * Inside onCreate the name config refers to a local AdConfig that shadows this field.
	 */
	AppConfig 									config;
	Button 									primaryButton;
	Button 									secondaryButton;
	long 									rateCount;
	SharedPreferences 						preferences;
	SharedPreferences.Editor 				editor;

	String primaryTarget;
	String emptyString;
	String secondaryTarget;
	String marketBase;
	String marketPackage;	
	String webBase;	
	String viewBase;	
	String homeValue;	
	String rightValue;	
	String empowerValue;	
	String amateursValue;	
	String recordValue;	
	String orthoValue;	
	String hyperValue;	
	String envelopesValue;	
	String overlayValue;	
	String topekaValue;	
	String arivoliValue;	
	String baptismValue;	
	String donnaValue;	
	String tertiaryTarget;	
	String vertexMatchA;	
	String vertexMatchB;	
	String clipartValue;
	/**
	 * Flags added to the view intent in NavigationListener.
	 */
	int    intentFlags;	
	long   alcoholCount;
	private InterstitialAd interstitialAd;
	/**
	 * Counts onResume calls for this instance; onCreate resets it, so 1 means first display and
	 * larger values mean a return.
	 */
	long resumeCount;
	
	/**
	 * These counters are read once in onCreate from the stored longs of the same names and feed
	 * the layout and navigation conditions below.
	 */
	long awaitCount;
	long dameCount;
	long deckerCount;
	long stockingCount;
	long racingCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		resumeCount = 0;
		config = new AppConfig();
		preferences = getSharedPreferences("urgency", MODE_PRIVATE);
		
		homeValue = preferences.getString("quinn", "");
		primaryTarget = preferences.getString("cardboard", "");
		secondaryTarget = preferences.getString("somansh", "");
		rightValue = preferences.getString("right", "");
		empowerValue = preferences.getString("empower", "");
		amateursValue = preferences.getString("amateurs", "");
	
		tertiaryTarget = preferences.getString("shams", "");
		vertexMatchA = preferences.getString("causal", "");
		vertexMatchB = preferences.getString("avant", "");
		marketPackage = preferences.getString("around", "");
		emptyString = "";

		hyperValue = preferences.getString("hyper", "");
		envelopesValue = preferences.getString("envelopes", "");
		overlayValue = preferences.getString("overlay", "");
		topekaValue = preferences.getString("topeka", "");
		arivoliValue = preferences.getString("arivoli", "");
		baptismValue = preferences.getString("baptism", "");
		donnaValue = preferences.getString("donna", "");
		
		marketBase = preferences.getString("vidyut", "");
		webBase = preferences.getString("jagadbandu", "");
		viewBase = preferences.getString("danuj", "");
		clipartValue = preferences.getString("clipart", "");
		
		recordValue = preferences.getString("record", "");
		orthoValue = preferences.getString("ortho", "");
		// Either "compaq" or, when it is absent, "record" must hold a decimal integer; an empty or
		// non-numeric value makes parseInt throw NumberFormatException, and onCreate fails.
		intentFlags = Integer.parseInt(preferences.getString("compaq", recordValue));
		
		// Sets the starting marker before any screen can be launched from here.
		getSharedPreferences("urgency", MODE_PRIVATE).edit().putString("republic", homeValue).apply();
		
		// When "kayak" is absent, the "{}" default still parses to an AppConfig, but string fields
		// such as delight31 may be null, which the guards below replace with empty strings.
		AppConfig lpAd = new Gson().fromJson(preferences.getString("kayak", "{}"), AppConfig.class);

		dameCount = preferences.getLong("dame", 0);
		stockingCount = preferences.getLong("stocking", 0);
		racingCount = preferences.getLong("racing", 0);
		awaitCount = preferences.getLong("await", 0);
		
		deckerCount = preferences.getLong("decker", 0);
		
		// rateCount mirrors "sweat" and alcoholCount mirrors "alcohol". Both are raised in memory
		// whenever the stored value is incremented, so later checks in this instance agree with
		// the store.
		rateCount = preferences.getLong("sweat", 0);
		alcoholCount = preferences.getLong("alcohol", 0);
		
		setContentView(R.layout.homeowner);				
		
		primaryButton = findViewById(R.id.partly);
		primaryButton.setText(preferences.getString("mcgraw", ""));
		
		secondaryButton = findViewById(R.id.micron);
		secondaryButton.setText(preferences.getString("madhur", ""));		

		// NavigationListener must be constructed after preferences is assigned, because its lpAd
		// field is parsed from preferences during construction.
		primaryButton.setOnClickListener(new NavigationListener(this));
		secondaryButton.setOnClickListener(new ActionListener(this));
		
		Button close = findViewById(R.id.trekking);
		RatingBar startRating = findViewById(R.id.huthayfa);
		// The rating bar starts hidden and is made visible only inside the rating branch below.
		startRating.setVisibility(View.GONE);
		close.setOnClickListener(new FinishListener(this));

		boolean openAdDue = false;
		
		if (lpAd.delight31 == null) {lpAd.delight31 = "";}
		
		Interstitials.init(searching.this);
		AdConfig config = new AdConfig(lpAd.delight31);  
		// openAdDue only records the decision here; the interstitial is started later, after the
		// texts below have been set.
		if (Interstitials.showsToday(searching.this, primaryTarget) < config.maxShows && Interstitials.clicksToday(searching.this, primaryTarget) < config.maxClicks && preferences.getLong("sweat", 0)<1 && preferences.getBoolean("satisfy", false) && Interstitials.countRequestAndCheckDue(searching.this, primaryTarget, config.minAdsCount, config.skipAds, config.maxAdPerDay)) {		
			openAdDue = true;
		}	

		// !openAdDue keeps this branch out of a create where the primaryTarget action runs.
		// alcoholCount<5, together with the increment below, lets the single-button layout appear
		// at most 5 times.
		if (Interstitials.showsToday(searching.this, tertiaryTarget) == 0 && !openAdDue && rateCount<1 && alcoholCount<5) {
			// This branch shows the rating bar and the "canadians" text, and may switch to the
			// single-button layout.
			TextView title0 = findViewById(R.id.naag);
			title0.setText(preferences.getString("canadians", ""));				
			startRating.setVisibility(View.VISIBLE);
			
			lpAd = new Gson().fromJson(preferences.getString("kayak", "{}"), AppConfig.class);
			if (lpAd.delight32 == null) {lpAd.delight32= "";}

			new AdConfig(lpAd.delight32);
			
			// Show only the primary button, centred
			if ((!preferences.getBoolean("satisfy", false) || Interstitials.showsToday(searching.this, tertiaryTarget) == 0)
					&& dameCount+stockingCount > lpAd.motilal && lpAd.tana.equals(orthoValue)
					|| racingCount+awaitCount > 15 && dameCount+stockingCount > 1) {
				// Because && binds tighter than ||, the test above reads (A && B && C) || (D &&
				// E); for example, racing+await of 16 with dame+stocking of 2 makes it true
				// whatever "satisfy", "motilal" and "tana" hold.
				secondaryButton = findViewById(R.id.micron);
				secondaryButton.setVisibility(View.GONE);
				
				Button tappedButton = findViewById(R.id.partly);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tappedButton.getLayoutParams();
				// Passing 0 removes the ALIGN_PARENT_RIGHT rule, so CENTER_IN_PARENT alone places
				// the button.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				tappedButton.setLayoutParams(params);
				
				editor = preferences.edit();
				// With "alcohol" at 4 before this create, both the store and alcoholCount become
				// 5, so the alcoholCount<5 test fails on the next create.
				editor.putLong("alcohol", preferences.getLong("alcohol", 0)+1);
				editor.apply();
				preferences = getSharedPreferences("urgency", MODE_PRIVATE);
				
				alcoholCount = alcoholCount + 1;								
			}
		}
		else {
			// Any create that skips the rating branch shows the "lords" text instead.
			TextView title0 = findViewById(R.id.naag);
			title0.setText(preferences.getString("lords", ""));				
		}

		TextView title = findViewById(R.id.champs);
		title.setText(preferences.getString("fruits", ""));
		
		TextView gpprice = findViewById(R.id.adipex);
		gpprice.setText(preferences.getString("sandy", ""));

		if (openAdDue) {
			Interstitials.setNetwork(config.network);
			Interstitials.loadAndShow(config.adUnit, searching.this, config.delayMs, primaryTarget); 				  
		}
		
		// lpAd may be the object reparsed inside the rating branch, so delight32 is guarded again
		// before use.
		if (lpAd.delight32 == null) {lpAd.delight32 = "";}
		
		AdConfig config1 = new AdConfig(lpAd.delight32);
		// Unlike the other two tests, this one has no countRequestAndCheckDue condition.
		if (Interstitials.showsToday(searching.this, secondaryTarget) < config1.maxShows && Interstitials.clicksToday(searching.this, secondaryTarget) < config1.maxClicks && preferences.getLong("sweat", 0)<1 && preferences.getBoolean("satisfy", false)) {
			Interstitials.setNetwork(config1.network);
			// The ad preloaded here is the one ActionListener shows with showPreloaded and the one
			// onResume checks through preloadedPlacement.
			Interstitials.preload(config1.adUnit, searching.this, secondaryTarget);
		}					
	}
	
	class FinishListener implements View.OnClickListener {
		final searching activity;
		
		FinishListener(searching activity) {
			this.activity = activity; 
		}
		
		@Override
		public void onClick(View v) {
			// Used by the close button; it only finishes the screen.
			activity.finish();
		}		
	}

	/**
	 * Secondary button: showPreloaded runs only when the full delight32 test passes and isPreloaded
	 * is true. Every other path finishes the screen.
	 */
	class ActionListener implements View.OnClickListener {
		final searching activity;
		
		ActionListener(searching activity) {
			this.activity = activity; 
		}
		
		@Override
		public void onClick(View v) {

			// The config is parsed again on every tap, so a "kayak" value changed since onCreate
			// takes effect here.
			AppConfig lpAd = new Gson().fromJson(preferences.getString("kayak", "{}"), AppConfig.class);
			if (lpAd.delight32 == null) {lpAd.delight32 = "";}

			AdConfig config = new AdConfig(lpAd.delight32);
			if (Interstitials.showsToday(activity, secondaryTarget) < config.maxShows && Interstitials.clicksToday(activity, secondaryTarget) < config.maxClicks && preferences.getLong("sweat", 0)<1 && preferences.getBoolean("satisfy", false) && Interstitials.countRequestAndCheckDue(activity, secondaryTarget, config.minAdsCount, config.skipAds, config.maxAdPerDay)) {		
				if (Interstitials.isPreloaded(activity)) {					
					Interstitials.showPreloaded(activity, config.delayMs, secondaryTarget);
				}
				else {
					activity.finish();					
				}
			}
			else {
				activity.finish();
			}		
		}
	}

	/**
	 * Primary button handler with three outcomes, tried in order: this app's store page, a view
	 * link built from viewBase and "deenabandhu", or the legacy screen.
	 */
	class NavigationListener implements View.OnClickListener {
		final searching activity;
		/**
		 * Parsed once when the listener is constructed, so, unlike ActionListener, it does not see
		 * later changes to "kayak".
		 */
		AppConfig lpAd = new Gson().fromJson(preferences.getString("kayak", "{}"), AppConfig.class);
		
		NavigationListener(searching activity) {
			this.activity = activity; 
		}
		
		@Override
		public void onClick(View v) {
			if (lpAd.vertices == null) {lpAd.vertices = "";}
			// These are the same guards as the rating branch in onCreate, read from the activity's
			// in-memory counters.
			if (Interstitials.showsToday(activity, tertiaryTarget) == 0 && activity.rateCount<1 && activity.alcoholCount<5) {
				try {
					// openStorePage runs before the counter update, so if it throws
					// ActivityNotFoundException the increment is skipped and the screen finishes.
					openStorePage(activity, activity.getPackageName());
					activity.editor = activity.preferences.edit();
					// rateCount is raised in memory as well, so a second tap in this instance goes
					// to the other branches.
					activity.editor.putLong("sweat", (1+activity.preferences.getLong("sweat", 0)));
					activity.editor.apply();
					preferences = getSharedPreferences("urgency", MODE_PRIVATE);  

					activity.rateCount = activity.rateCount + 1; 
				} catch (ActivityNotFoundException anfe) {
					activity.finish();
    			}
			}
			else if ( (dameCount+stockingCount)%2==0 && lpAd.vertices.toLowerCase().equals(vertexMatchA) || lpAd.vertices.toLowerCase().equals(vertexMatchB) ) {					
				Intent myIntent = new Intent(
						   "android.intent.action.VIEW", 
						   Uri.parse(viewBase+activity.preferences.getString("deenabandhu", ""))
						);
				myIntent.addFlags(intentFlags);
				try {
					// "republic" is set to amateursValue before the view starts, so on return
					// onResume finishes this screen unless amateursValue equals one of the values
					// it accepts.
					getSharedPreferences("urgency", MODE_PRIVATE).edit().putString("republic", amateursValue).apply();			
					activity.startActivity(myIntent);
					
				} catch (ActivityNotFoundException anfe) {
					activity.finish();
    			}
			}
			else {
				// legacy writes its "catcher" value into "republic", and onResume compares that
				// value when the user comes back.
				activity.startActivity(new Intent(activity, legacy.class));
			}
		}		
	}
	
	// Opens the link in the store app when it is installed, otherwise via the web address
	public void openStorePage(Context context, String packageName) {
		// Same lookup as in legacy: the first resolved activity from marketPackage gets an
		// explicit, flagged intent, and otherwise the webBase link is opened.
		Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(marketBase + packageName));
		boolean found = false;		
		PackageManager packageManager = context.getPackageManager();
		
		List<ResolveInfo> list = packageManager.queryIntentActivities(viewIntent, 0);
		for (ResolveInfo resolveInfo : list) {
			if (resolveInfo.activityInfo.applicationInfo.packageName.equals(marketPackage)) {
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				viewIntent.setComponent(name);
				context.startActivity(viewIntent);
				found = true;
				break;
			}
		}
		if (!found) {
			String url = webBase + packageName;
			Intent notFound = new Intent("android.intent.action.VIEW", Uri.parse(url));
			context.startActivity(notFound);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Leaves the marker at homeValue when this screen goes away, whatever a launched screen
		// wrote.
		getSharedPreferences("urgency", MODE_PRIVATE).edit().putString("republic", homeValue).apply();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first call brings the count to 1 and
		// each later return adds one.
		resumeCount = resumeCount + 1;

		// Only react when coming back to this screen, not on first show
		if (resumeCount>1) {

		boolean handled = false;
		
		if (resumeCount>1) {
			// kitten writes the stored "right" value, and homeValue means nothing else replaced
			// it; both count as handled. empowerValue counts only when Interstitials.shownPlacement
			// equals primaryTarget. Any other value finishes the screen.
			if (getSharedPreferences("urgency", MODE_PRIVATE).getString("republic", "").equals(rightValue)) {
				handled = true;
			}
			else if (getSharedPreferences("urgency", MODE_PRIVATE).getString("republic", "").equals(empowerValue)) {
				if (Interstitials.shownPlacement.equals(primaryTarget) ) {  
					handled = true;
				}
				else if (Interstitials.shownPlacement.equals(secondaryTarget) ) {						
				}
			}
			else if (getSharedPreferences("urgency", MODE_PRIVATE).getString("republic", "").equals(homeValue)) {
				handled = true;
			}
		}

		// On an accepted return, the preload for secondaryTarget is refreshed when the delight32
		// limits still allow it.
		if (handled) {
			AppConfig lpAd = new Gson().fromJson(preferences.getString("kayak", "{}"), AppConfig.class);
			if (lpAd.delight32 == null) {lpAd.delight32 = "";}

			AdConfig config = new AdConfig(lpAd.delight32);
			if (Interstitials.showsToday(searching.this, secondaryTarget) < config.maxShows && Interstitials.clicksToday(searching.this, secondaryTarget) < config.maxClicks && preferences.getLong("sweat", 0)<1 && preferences.getBoolean("satisfy", false)) {
				if (Interstitials.isPreloaded(searching.this)) {					
					// Skipped when Interstitials.preloadedPlacement already equals secondaryTarget.
					if (!Interstitials.preloadedPlacement.equals(secondaryTarget)) {
						// An ad preloaded for another placement is released before a new preload
						// for secondaryTarget.
						Interstitials.release(searching.this);
						Interstitials.setNetwork(config.network);
						Interstitials.preload(config.adUnit, searching.this, secondaryTarget);						
					}
				}
				else {
					Interstitials.setNetwork(config.network);
					Interstitials.preload(config.adUnit, searching.this, secondaryTarget);
				}				
			}
		}						
		
		// Both branches reset "republic" to homeValue, so the next return is judged only by what a
		// screen launched after this point writes.
		if (!handled) {
			getSharedPreferences("urgency", MODE_PRIVATE).edit().putString("republic", homeValue).apply();
			finish();
		}
		else {
			getSharedPreferences("urgency", MODE_PRIVATE).edit().putString("republic", homeValue).apply();
		}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to Interstitials.onActivityResult without calling super.
		Interstitials.onActivityResult(requestCode, resultCode, data);
	}

}

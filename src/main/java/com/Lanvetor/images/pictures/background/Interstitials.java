/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, picking the
 * network by comparing the lowercased name from setNetwork with three names that init reads from
 * the "urgency" preferences. Every member is static, so one set of ad objects, placements and
 * activities is shared by all callers, and init and setNetwork must run before any load or show.
 * An ad either goes through preload, isPreloaded and showPreloaded, or through loadAndShow, which
 * shows it once it loads. Both show methods count a show for today, may first run the kitten
 * activity, and then end in showPending, whose choice of ad is set by fromCallback. Clicks and
 * some Unity finishes are counted per day, and countRequestAndCheckDue uses a running request
 * count to pace ads.
 */
package com.Lanvetor.images.pictures.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All fields and methods are static, so two activities using this class at once overwrite each
 * other's ads, placements and activity references.
 */
public class Interstitials {

    /**
     * Read from the "hyper" preference in init and appended to load-error messages in logs and
     * toasts.
     */
    private static String errorSuffix;

    /**
     * Set by each loadAndShow or preload call. Its class name is checked by isPreloaded and
     * showPreloaded, and it is the activity used for Unity shows and for starting kitten from
     * showLoaded.
     */
    private static Activity currentActivity;
    /**
     * Request code used to start kitten. onActivityResult shows the pending ad only for a result
     * carrying this code.
     */
    private static int kittenRequestCode;
    /**
     * Activity passed to the latest showPreloaded call; it starts kitten on that path.
     */
    private static Activity lastActivity;
    /**
     * Application context of the latest showPreloaded caller. Toasts in isPreloaded and
     * showPending use it, so it stays null until showPreloaded has run.
     */
    private static Context appContext;
    /**
     * The activity of the latest load call, used for toasts in the load listeners and as the
     * intent context in showLoaded.
     */
    private static Context context;
    /**
     * Reassigned by nearly every method and read later by listener callbacks, so a callback reads
     * whatever the most recent call stored here. Every assignment opens the same "urgency" file.
     */
    private static SharedPreferences prefs;
    private static String publishesDefault;
    /**
     * Network names loaded in init. adNetwork is compared with them by case-sensitive equals, in
     * this order: AdMob, then Facebook, then Unity.
     */
    private static String admobNetwork;
    private static String facebookNetwork;
    private static String unityNetwork;
    /**
     * Incremented by both load methods and never reset after init; while it is zero, isPreloaded
     * reports false.
     */
    private static int loadCount;
    /**
     * False after showPreloaded and true after showLoaded; showPending uses it to choose between
     * the preloaded and the instant ad objects.
     */
    private static boolean fromCallback;

    /**
     * Unity ids parsed from a "gameId#placement" unit. Empty strings mean no valid unit has been
     * parsed on that path.
     */
    public static String preloadedUnityGameId = "";
    public static String preloadedUnityPlacement = "";
    public static String instantUnityGameId = "";
    public static String instantUnityPlacement = "";
    /**
     * Placement ids as passed by callers. Click and Unity finish counts read preloadedPlacement
     * and instantPlacement when the callback fires, not when the load started.
     */
    public static String preloadedPlacement;
    public static String lastPlacement;

    /**
     * Set only in init and used to remove the dashes from java.sql.Date's yyyy-mm-dd text, giving
     * the yyyymmdd part of each daily key.
     */
    private static String dash;
    private static InterstitialAd preloadedFacebookAd;
    private static com.google.android.gms.ads.InterstitialAd instantAdmobAd;
    private static String empty;
    public static com.google.android.gms.ads.InterstitialAd preloadedAdmobAd;
    private static String adNetwork;
    /**
     * One request object shared by both load paths and rebuilt on every AdMob load.
     */
    private static AdRequest adRequest;
    private static InterstitialAd instantFacebookAd;
    /**
     * Placement of the latest showPreloaded or showLoaded call, set before its counting starts.
     */
    public static String shownPlacement;
    public static String instantPlacement;

    /**
     * Every later network check compares this lowercased value with the names from init, so a
     * match requires those stored names to be lowercase as well.
     */
    public static void setNetwork(String network) {
        adNetwork = network.toLowerCase();
    }

    /**
     * Runs the body only while facebookNetwork is null. getString returns the non-null default
     * when a key is absent, so after one pass later calls do nothing.
     */
    public static void init(Activity activity) {

        if (facebookNetwork == null) {

            // Every method here uses this private "urgency" file for its settings and counters.
            prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

            loadCount = 0;

            empty = "";

            dash = "-";

            // Each value falls back to the empty string when its key is missing.
            errorSuffix = prefs.getString("hyper", empty);
            publishesDefault = prefs.getString("whats", empty);
            facebookNetwork = prefs.getString("moon", empty);
            admobNetwork = prefs.getString("does", empty);
            unityNetwork = prefs.getString("trambak", empty);

            // The "publishes" string is parsed as the kitten request code, with "whats" as its
            // default. A non-numeric value makes parseInt throw NumberFormatException;
            // facebookNetwork is already set by then, so later init calls will not retry.
            kittenRequestCode = Integer.parseInt(prefs.getString("publishes", publishesDefault));

        }

    }

    /**
     * Reads today's show count for a placement, as written by showPreloaded and showLoaded. The
     * key is "conference" + yyyymmdd in the device's time zone + placementId, so a new day starts
     * again from zero.
     */
    public static long showsToday(Activity activity, String placementId) {
        String conferenceTag = "conference" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placementId;
        prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
        return prefs.getLong(conferenceTag, 0);
    }

    /**
     * Reads today's click count, the "odyssey" key written by the click and Unity finish
     * callbacks, built the same way as in showsToday.
     */
    public static long clicksToday(Activity activity, String placementId) {
        String odysseyTag = "odyssey" + new Date(System.currentTimeMillis()).toString().replace(dash, empty) + placementId;
        prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
        return prefs.getLong(odysseyTag, 0);
    }

    // Counts a request for the placement and tells whether an ad is due now.
    public static Boolean countRequestAndCheckDue(Activity activity,
                                                  String placementId,
                                                  Long minAdsCount,
                                                  Long skipAds,
                                                  Long maxAdPerDay) {

        // Callers must pass non-null Long values, since the comparisons below unbox them.
        prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String jeromeTag = "jerome" + placementId;
        // The "jerome" counter has no date in its key, so it keeps growing across days and is
        // written before the check, even when no ad is due.
        Long requestCount = prefs.getLong(jeromeTag, 0) + 1;
        editor.putLong(jeromeTag, requestCount);
        editor.apply();

        prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
        // The daily cap is tested against the count stored under "massage" + placementId, which
        // this method only reads.
        Long adsViewed = prefs.getLong("massage" + placementId, 0);
        // Worked example: minAdsCount 2 and skipAds 3 give false for requests 1 and 2, then i = 0,
        // 1, 2, 3 for requests 3 to 6, so requests 3, 6, 9 and so on are due while adsViewed stays
        // below maxAdPerDay. skipAds must not be zero, since i % 0 throws ArithmeticException.
        Long i = requestCount - minAdsCount - 1;

        if (requestCount > minAdsCount && i % skipAds == 0 && adsViewed < maxAdPerDay)
            return true;
        else
            return false;
    }

    // Loads an interstitial and shows it as soon as it is ready.
    public static void loadAndShow(final String networkAdUnit,
                                   final Activity activity,
                                   final Long delayMs,
                                   final String placementId
    ) {

        // Unlike preload, this path shows the ad itself as soon as it loads. Its ad objects are
        // instantAdmobAd, instantFacebookAd and the instantUnityGameId/instantUnityPlacement Unity
        // ids, and fromCallback = true in showPending selects them.
        prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
        // Any exception while setting up or starting the load is printed and, when "prabal" is
        // true, shown as a toast. Nothing is rethrown.
        try {
            currentActivity = activity;
            context = activity;

            instantPlacement = placementId;
            lastPlacement = placementId;

            // Shared with preload; isPreloaded reports nothing until at least one load of either
            // kind has started.
            loadCount++;

            // adNetwork must already be set by setNetwork. A null value throws here and lands in
            // the catch below.
            if (adNetwork.equals(admobNetwork)) {
                instantAdmobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                instantAdmobAd.setAdUnitId(networkAdUnit);
                adRequest = new AdRequest.Builder().build();
                instantAdmobAd.setAdListener(new AdListener() {

                    // Load failures are only reported. No retry is made and nothing is counted.
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("prabal", false))
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onAdLoaded() {
                        if (instantAdmobAd != null) {
                            // Shows through showLoaded so that the show is counted and the optional
                            // kitten step runs first.
                            showLoaded(currentActivity, delayMs, placementId);
                        }
                    }


                    public void onAdOpened() {
                    }

                    // Leaving the app from the ad counts as a click under today's "odyssey" key
                    // for instantPlacement and under the one for the "shams" id, both in one
                    // apply. When the two keys are the same, both reads see the old value, so the
                    // count rises by one rather than two.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String countKey = "odyssey" + today.replace(dash, empty) + instantPlacement;
                        Long odysseyCount = prefs.getLong(countKey, 0);
                        odysseyCount++;
                        editor.putLong(countKey, odysseyCount);

                        countKey = "odyssey" + today.replace(dash, empty) + prefs.getString("shams", empty);
                        odysseyCount = prefs.getLong(countKey, 0);
                        odysseyCount++;
                        editor.putLong(countKey, odysseyCount);
                        editor.apply();

                        // Fetches the same "urgency" file again, now through currentActivity.
                        prefs = currentActivity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

                    }

                    public void onAdClosed() {
                    }
                });

                instantAdmobAd.loadAd(adRequest);

            } else if (adNetwork.equals(facebookNetwork)) {


                // The Facebook path passes the unit id straight to the ad object, and its listener
                // below mirrors the AdMob one.
                instantFacebookAd = new InterstitialAd(activity, networkAdUnit);

                instantFacebookAd.setAdListener(new InterstitialAdListener() {

                    public void onInterstitialDisplayed(Ad arg0) {

                    }

                    public void onInterstitialDismissed(Ad arg0) {

                    }

                    // Errors are printed and, when "prabal" is true, shown as toasts. Nothing is
                    // retried.
                    public void onError(Ad arg0, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("prabal", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdLoaded(Ad arg0) {
                        if (instantFacebookAd != null) {
                            // Shows directly without going through showLoaded, so no "conference"
                            // count is recorded on this path.
                            instantFacebookAd.show();
                        }
                    }

                    // A click is counted under the same two "odyssey" keys as in the AdMob path.
                    public void onAdClicked(Ad arg0) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String countKey = "odyssey" + today.replace(dash, empty) + instantPlacement;
                        Long odysseyCount = prefs.getLong(countKey, 0);
                        odysseyCount++;
                        editor.putLong(countKey, odysseyCount);

                        countKey = "odyssey" + today.replace(dash, empty) + prefs.getString("shams", empty);
                        odysseyCount = prefs.getLong(countKey, 0);
                        odysseyCount++;
                        editor.putLong(countKey, odysseyCount);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

                    }

                    public void onLoggingImpression(Ad arg0) {

                    }
                });

                instantFacebookAd.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {

                // The ad unit holds "gameId#placementId"
                String[] unitySplits = networkAdUnit.split("#");

                // Cleared first, so a malformed unit leaves both ids empty rather than holding a
                // previous pair.
                instantUnityGameId = "";
                instantUnityPlacement = "";

                if (unitySplits.length == 2) {

                    instantUnityGameId = unitySplits[0];
                    instantUnityPlacement = unitySplits[1];

                    // initialize is called only when the placement is not ready yet; its listener
                    // shows the ad once Unity reports that same placement ready.
                    if (!UnityAds.isReady(instantUnityPlacement)) {

                        UnityAds.initialize(currentActivity, instantUnityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String zoneId) {
                                // Unity reports readiness per placement, so ready events for any
                                // other placement are ignored.
                                if (zoneId.equals(unitySplits[1])) {
                                    UnityAds.show(currentActivity, unitySplits[1]);
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {

                                // A completed ad and an ad that ends in an error both add one to
                                // today's two "odyssey" counts. A skipped ad adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String countKey = "odyssey" + today.replace(dash, empty) + instantPlacement;
                                    Long odysseyCount = prefs.getLong(countKey, 0);
                                    odysseyCount++;
                                    editor.putLong(countKey, odysseyCount);

                                    countKey = "odyssey" + today.replace(dash, empty) + prefs.getString("shams", empty);
                                    odysseyCount = prefs.getLong(countKey, 0);
                                    odysseyCount++;
                                    editor.putLong(countKey, odysseyCount);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {


                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String countKey = "odyssey" + today.replace(dash, empty) + instantPlacement;
                                    Long odysseyCount = prefs.getLong(countKey, 0);
                                    odysseyCount++;
                                    editor.putLong(countKey, odysseyCount);

                                    countKey = "odyssey" + today.replace(dash, empty) + prefs.getString("shams", empty);
                                    odysseyCount = prefs.getLong(countKey, 0);
                                    odysseyCount++;
                                    editor.putLong(countKey, odysseyCount);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                // Unity errors are printed and shown as toasts only when "prabal"
                                // is true.
                                System.out.println(message);
                                if (prefs.getBoolean("prabal", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("prabal", false));

                    }
                } else if (prefs.getBoolean("prabal", false)) {
                    // Only a unit that is not "gameId#placement" reaches this toast. An unknown
                    // network on this path does nothing.
                    Toast.makeText(context, prefs.getString("sharadindu", empty), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("prabal", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    // Loads an interstitial to be shown later by showPreloaded().
    public static void preload(final String networkAdUnit,
                               final Activity activity,
                               final String placementId
    ) {

        // Preloads only; the ad stays in preloadedAdmobAd, preloadedFacebookAd or
        // preloadedUnityPlacement until showPreloaded shows it, and isPreloaded reports whether it
        // is ready.
        prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
        try {

            // These references let isPreloaded and showPreloaded check that the caller is of the
            // same activity class that started the load.
            currentActivity = activity;
            context = activity;

            preloadedPlacement = placementId;
            lastPlacement = placementId;

            loadCount++;


            // The network is chosen by the same equals chain as in loadAndShow, in the same order.
            if (adNetwork.equals(admobNetwork)) {

                preloadedAdmobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                preloadedAdmobAd.setAdUnitId(networkAdUnit);
                adRequest = new AdRequest.Builder().build();

                // onAdLoaded does nothing here; readiness is polled through isLoaded in
                // isPreloaded.
                preloadedAdmobAd.setAdListener(new AdListener() {

                    private String TAG = "nascar";

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Failures are logged under the "nascar" tag with errorSuffix appended.
                        Log.e(TAG, errorCode + errorSuffix);
                        if (prefs.getBoolean("prabal", false))
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // A click on a preloaded ad is counted under preloadedPlacement as it
                        // stands when the callback fires, plus the "shams" id.
                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String countKey = "odyssey" + today.replace(dash, empty) + preloadedPlacement;
                        Long odysseyCount = prefs.getLong(countKey, 0);
                        odysseyCount++;
                        editor.putLong(countKey, odysseyCount);

                        countKey = "odyssey" + today.replace(dash, empty) + prefs.getString("shams", empty);
                        odysseyCount = prefs.getLong(countKey, 0);
                        odysseyCount++;
                        editor.putLong(countKey, odysseyCount);
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                preloadedAdmobAd.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // The Facebook ad is only loaded here; isPreloaded polls isAdLoaded and
                // showPending calls show.
                preloadedFacebookAd = new InterstitialAd(activity, networkAdUnit);

                preloadedFacebookAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad arg0) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad arg0) {

                    }

                    @Override
                    public void onError(Ad arg0, AdError adError) {
                        Log.e("nascar", adError.getErrorMessage() + errorSuffix);

                        if (prefs.getBoolean("prabal", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad arg0) {
                    }

                    // Counted under the same two "odyssey" keys as the AdMob click.
                    @Override
                    public void onAdClicked(Ad arg0) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        String countKey = "odyssey" + today.replace(dash, empty) + preloadedPlacement;
                        Long odysseyCount = prefs.getLong(countKey, 0);
                        odysseyCount++;
                        editor.putLong(countKey, odysseyCount);

                        countKey = "odyssey" + today.replace(dash, empty) + prefs.getString("shams", empty);
                        odysseyCount = prefs.getLong(countKey, 0);
                        odysseyCount++;
                        editor.putLong(countKey, odysseyCount);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad arg0) {

                    }
                });

                preloadedFacebookAd.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {

                // The ad unit holds "gameId#placementId"
                String[] unitySplits = networkAdUnit.split("#");

                // Cleared first, so a malformed unit leaves preloadedUnityPlacement empty rather than
                // holding a previous placement.
                preloadedUnityGameId = "";
                preloadedUnityPlacement = "";

                if (unitySplits.length == 2) {

                    preloadedUnityGameId = unitySplits[0];
                    preloadedUnityPlacement = unitySplits[1];

                    // Unity ads loaded here are counted under preloadedPlacement, like the AdMob and
                    // Facebook ones.
                    if (!UnityAds.isReady(preloadedUnityPlacement)) {

                        // The ready callback is left empty, so a preloaded Unity ad is shown only
                        // when showPending asks for it.
                        UnityAds.initialize(currentActivity, preloadedUnityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {

                                // Completed and error finishes each add one to both "odyssey"
                                // counts; a skipped ad adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String countKey = "odyssey" + today.replace(dash, empty) + preloadedPlacement;
                                    Long odysseyCount = prefs.getLong(countKey, 0);
                                    odysseyCount++;
                                    editor.putLong(countKey, odysseyCount);

                                    countKey = "odyssey" + today.replace(dash, empty) + prefs.getString("shams", empty);
                                    odysseyCount = prefs.getLong(countKey, 0);
                                    odysseyCount++;
                                    editor.putLong(countKey, odysseyCount);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String today = new Date(System.currentTimeMillis()).toString();
                                    String countKey = "odyssey" + today.replace(dash, empty) + preloadedPlacement;
                                    Long odysseyCount = prefs.getLong(countKey, 0);
                                    odysseyCount++;
                                    editor.putLong(countKey, odysseyCount);

                                    countKey = "odyssey" + today.replace(dash, empty) + prefs.getString("shams", empty);
                                    odysseyCount = prefs.getLong(countKey, 0);
                                    odysseyCount++;
                                    editor.putLong(countKey, odysseyCount);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                System.out.println(message);
                                if (prefs.getBoolean("prabal", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("prabal", false));

                    }
                }
            } else if (prefs.getBoolean("prabal", false)) {
                Toast.makeText(context, context.getSharedPreferences("urgency", Context.MODE_PRIVATE).getString("sharadindu", empty), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Exceptions are both printed and logged, and a toast follows when "prabal" is true.
            System.out.println(e.getMessage());
            Log.e("nascar", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("prabal", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when a load has run, the caller has the same class as the activity that
     * loaded, and the active network's preloaded ad reports itself ready. Every other case,
     * including exceptions, gives false.
     */
    public static boolean isPreloaded(Activity activity) {

        if (currentActivity == null)
            return false;


          if(activity == null)
              return false;


        prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

        // Local class names are compared, so a different instance of the same activity class still
        // passes this check.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {

            // No load has run since init, so no preloaded ad can exist yet.
            if (loadCount == 0)
                return false;

            // Each branch asks the SDK directly. A missing ad object counts as not loaded.
            if (adNetwork.equals(admobNetwork)) {
                if (preloadedAdmobAd == null)
                    return false;
                return preloadedAdmobAd.isLoaded();
            } else if (adNetwork.equals(facebookNetwork)) {
                if (preloadedFacebookAd == null)
                    return false;
                return preloadedFacebookAd.isAdLoaded();
            } else if (adNetwork.equals(unityNetwork)) {

                // Clears the ids used by loadAndShow; readiness is judged only on the preload
                // placement.
                instantUnityGameId = "";
                instantUnityPlacement = "";
                return UnityAds.isReady(preloadedUnityPlacement);

            } else if (prefs.getBoolean("prabal", false)) {
                // Reached only when adNetwork matches none of the three names.
                Toast.makeText(appContext, prefs.getString("sharadindu", empty), Toast.LENGTH_LONG).show();
            }
            return false;
        } catch (Exception e) {
            Log.e("nascar", e.getMessage() + errorSuffix);

            if (prefs.getBoolean("prabal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            return false;
        }


    }

    /**
     * Shows the ad that preload loaded. fromCallback = false makes showPending pick
     * preloadedAdmobAd, preloadedFacebookAd or preloadedUnityPlacement.
     */
    public static void showPreloaded(Activity activity, long delayMs, String placementId) {

        prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
        // Set before the try, so a pending kitten result still shows the preloaded ad even when
        // this call fails later.
        fromCallback = false;

        try {

            lastActivity = activity;

            appContext = activity.getApplicationContext();

            // If the caller's class differs from the class that last loaded an ad, the "detect"
            // text may be shown and the method returns without counting or showing. A null
            // currentActivity throws into the catch instead.
            if (!currentActivity.getLocalClassName().equals(lastActivity.getLocalClassName())) {
                if (prefs.getBoolean("prabal", false)) {
                    Toast.makeText(appContext, prefs.getString("detect", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            // Holds the placement passed to this show, even when it differs from the one given to
            // preload.
            shownPlacement = placementId;

            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            // Records one show for today under this placement and one under the "shams" id;
            // showsToday reads the first of these.
            String countKey = "conference" + today.replace(dash, empty) + placementId;
            Long conferenceCount = prefs.getLong(countKey, 0);
            conferenceCount++;
            editor.putLong(countKey, conferenceCount);

            countKey = "conference" + today.replace(dash, empty) + prefs.getString("shams", empty);
            conferenceCount = prefs.getLong(countKey, 0);
            conferenceCount++;
            editor.putLong(countKey, conferenceCount);


            editor.apply();

            // Fetched again after the apply; the same file is returned.
            prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

            // A nonzero delay routes through the kitten activity first, passing the delay as
            // "manga". The ad is then shown from onActivityResult only when that activity returns
            // RESULT_OK. Zero shows at once.
            if (delayMs != 0) {
                // The kitten intent carries the delay as the long extra "manga" and the "kuvam"
                // preference as a string extra.
                Intent intent = new Intent(appContext, kitten.class);
                intent.putExtra("manga", delayMs);
                intent.putExtra("kuvam", prefs.getString("kuvam", empty));
                // The result comes back through onActivityResult, which must receive this request
                // code with RESULT_OK for the ad to appear.
                lastActivity.startActivityForResult(intent, kittenRequestCode);
            } else {
                showPending();
            }

        } catch (Exception e) {
            // Failures are logged with errorSuffix and may be toasted, and no ad is shown.
            Log.e("nascar", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("prabal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Same counting as showPreloaded, but it targets the ads from loadAndShow and uses
     * currentActivity instead of checking the caller's class.
     */
    public static void showLoaded(Activity activity, long delayMs, String placementId) {
        prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);
        // Set before the try so that showPending shows the instant ad objects that loadAndShow
        // created.
        fromCallback = true;
        try {
            // Unlike showPreloaded, there is no check that the caller's class matches
            // currentActivity.
            shownPlacement = placementId;

            SharedPreferences.Editor editor = prefs.edit();
            String today = new Date(System.currentTimeMillis()).toString();
            // Counting matches showPreloaded: one "conference" increment for today under
            // placementId and one under the "shams" id, applied together.
            String countKey = "conference" + today.replace(dash, empty) + placementId;
            Long conferenceCount = prefs.getLong(countKey, 0);
            conferenceCount++;
            editor.putLong(countKey, conferenceCount);

            countKey = "conference" + today.replace(dash, empty) + prefs.getString("shams", empty);
            conferenceCount = prefs.getLong(countKey, 0);
            conferenceCount++;
            editor.putLong(countKey, conferenceCount);


            editor.apply();


            prefs = activity.getSharedPreferences("urgency", Context.MODE_PRIVATE);

            // loadAndShow passes its own delay, so a zero delay there shows the ad right inside
            // the load callback.
            if (delayMs != 0) {

                // "republic" is set from "right" before kitten starts; showPending later overwrites
                // it with "empower" just before showing.
                prefs.edit().putString("republic", prefs.getString("right", empty)).apply();
                // The intent uses context and the launch uses currentActivity, both set by the
                // latest load call rather than by the activity passed in.
                Intent intent = new Intent(context, kitten.class);
                intent.putExtra("manga", delayMs);
                intent.putExtra("kuvam", prefs.getString("kuvam", empty));
                currentActivity.startActivityForResult(intent, kittenRequestCode);
            } else {
                showPending();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("prabal", false)) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Frees the ad objects of the active network. Nothing happens while adNetwork is null, and
     * Unity has no object to free.
     */
    public static void release(Activity activity) {
        try {
            if (adNetwork != null) {

                // AdMob ads are released by dropping the references, so isPreloaded and
                // showPending then see null.
                if (adNetwork.equals(admobNetwork)) {
                    if (preloadedAdmobAd != null) {
                        preloadedAdmobAd = null;
                    }
                    if (instantAdmobAd != null) {
                        instantAdmobAd = null;
                    }
                } else if (adNetwork.equals(facebookNetwork)) {
                    // Facebook ads are destroyed through the SDK, but their references stay in
                    // place.
                    if (preloadedFacebookAd != null) {
                        preloadedFacebookAd.destroy();
                    }
                    if (instantFacebookAd != null) {
                        instantFacebookAd.destroy();
                    }
                } else if (!adNetwork.equals(unityNetwork)) {
                    // Reached only when adNetwork matches none of the three names.
                    if (prefs.getBoolean("prabal", false)) {
                        Toast.makeText(activity, prefs.getString("sharadindu", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {
            Log.e("nascar", e.getMessage());
            if (prefs.getBoolean("prabal", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Expects the result of the kitten activity started by either show method. Any other request
     * code, or a result other than RESULT_OK, leaves the pending ad unshown.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == kittenRequestCode && resultCode == Activity.RESULT_OK) {

            showPending();

        }
    }

    // Shows the pending interstitial of the active network.
    static void showPending() {
        // Which ad is shown depends on fromCallback as left by the most recent showPreloaded or
        // showLoaded call. Calling this before anything has set prefs throws, and the catch below
        // then throws again on the null prefs.
        try {
            // Read once and written to "republic" just before each show, so "republic" holds
            // "empower" only when an ad is actually shown.
            String empower = prefs.getString("empower", empty);

            if (adNetwork.equals(admobNetwork)) {
                // Null ad objects are skipped silently, and "republic" is then left unchanged.
                if (fromCallback) {
                    if (instantAdmobAd != null) {
                        prefs.edit().putString("republic", empower).apply();
                        instantAdmobAd.show();
                    }
                } else {
                    if (preloadedAdmobAd != null) {
                        prefs.edit().putString("republic", empower).apply();
                        preloadedAdmobAd.show();
                    }
                }
            } else if (adNetwork.equals(facebookNetwork)) {
                if (fromCallback) {
                    if (instantFacebookAd != null) {
                        prefs.edit().putString("republic", empower).apply();
                        instantFacebookAd.show();
                    }
                } else {
                    if (preloadedFacebookAd != null) {
                        prefs.edit().putString("republic", empower).apply();
                        preloadedFacebookAd.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {

                // No readiness check is made for Unity; "republic" is written and show is called
                // even when the placement string is empty.
                if (fromCallback) {

                    prefs.edit().putString("republic", empower).apply();
                    UnityAds.show(currentActivity, instantUnityPlacement);
                } else {

                    prefs.edit().putString("republic", empower).apply();
                    UnityAds.show(currentActivity, preloadedUnityPlacement);
                }
            } else {
                // An unknown network shows nothing and may only toast the "sharadindu" text.
                if (prefs.getBoolean("prabal", false)) {
                    Toast.makeText(appContext, prefs.getString("sharadindu", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and may be toasted; the ad is not retried.
            Log.e("nascar", e.getMessage());
            if (prefs.getBoolean("prabal", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

}

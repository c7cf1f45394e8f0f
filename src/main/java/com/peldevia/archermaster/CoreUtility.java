/*
 * Collects the game's ads, analytics and Google Play games services helpers into static methods
 * shared by the whole process. init must run first from the main activity. It builds one
 * bottom-anchored FrameLayout holding Amazon, MM, AdMob and MoPub banners, plus a Handler and the
 * games client, and starts Chartboost when ads are enabled. The activity's onStart and onStop must
 * be forwarded to onStart and onStop here: they move the container to the current content view,
 * run Flurry sessions and connect or disconnect games services. Ads reveal and hide through
 * delayed runnables on that Handler, while each banner's load callbacks set its slot in
 * smIsAdReadyArray.
 */
package com.peldevia.archermaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * Holds no per-instance state; every member is static, so the values init sets last for the whole
 * process and are shared by every activity that forwards its lifecycle here.
 */
public class CoreUtility {
  /***
   * const fields
   */
  private static final int AMAZON_AD_REFRESH_RATE = 50000;
  /**
   * Limit on reveal reminder toasts for the whole process. Once smToastShowCount reaches it,
   * showToast returns at once, and a revealed container then stays up until a tap or an opened ad
   * schedules a hide.
   */
  private static final int MAX_TOAST_SHOW_COUNT = 3;
  private static final int MAX_TICKER = 5;
  private static final int MM_AD_REFRESH_RATE = 60000;
  public final static int REQUEST_CODE_RESOLVE = 5000;
  /**
   * Request code that isn't used anywhere
   */
  public static final int REQUEST_CODE_UNUSED = 5001;
  /**
   * Request code used to invoke sign in user interactions.
   */
  public static final int REQUEST_CODE_SIGN_IN = 5002;

  /**
   * Indexes into smIsAdEnabledArray and smIsAdReadyArray; AD_NUMBER is their length, so a new
   * network needs a new index and a longer initializer in both arrays.
   */
  private static final int AD_INDEX_AMAZON = 0;
  private static final int AD_INDEX_MM = 1;
  private static final int AD_INDEX_ADMOB = 2;
  private static final int AD_INDEX_MOPUB = 3;
  private static final int AD_NUMBER = 4;
  /**
   * Single container for all banners, created in init and moved between activities by
   * switchAdViewContainer, so it outlives the activity that built it.
   */
  private static FrameLayout smAdContainer;
  /**
   * Computed once in init: width is the shorter screen side, height one sixth of it, and
   * smBannerInvisibleMargin is minus that height, the top margin that parks a banner above the
   * container's visible area.
   */
  private static int smAdContainerHeight;
  private static int smAdContainerWidth;
  private static int smBannerInvisibleMargin;
  /**
   * Bottom margin that pushes the bottom-anchored container two heights below the screen edge
   * while it is hidden.
   */
  private static int smInvisibleMargin;
  /**
   * Activity passed to init; games services, the leaderboard, sign-in resolution and
   * showInfoWithToast go through it even after another activity comes to the front.
   */
  private static Activity smMainActivity = null;
  private static CoreUtility smInstance = null;
  private static MoPubView smMoPubAdView = null;
  /**
   * Set once in init from the calendar. It gates Chartboost, interstitials and the reveal cycle,
   * but banners are created and loaded either way.
   */
  private static boolean smShowAd = false;
  /**
   * Counts showAdMobInterstitial calls while ads are enabled; each even count schedules an
   * interstitial.
   */
  private static int smAdShowCount = 0;
  private static int smToastShowCount = 0;
  private static AdLayout smAmazonAdView = null;
  private static MMAdView smMMAdView = null;
  private static AdView smAdMobAdView = null;
  private static InterstitialAd smAdMobInterstitial = null;
  /**
   * Created in init on the calling thread's looper; every delayed runnable here, including
   * refreshes, reveals, hides and delayed connects, runs on that thread.
   */
  private static Handler smHandler = null;
  private static Runnable smAmazonRunnable = null;
  private static Runnable smMMAdRunnable = null;
  private static Runnable smGamesConnectRunnable = null;
  /**
   * True from posting a reveal until it runs; showAdViewAfterDelay checks it so at most one reveal
   * is queued.
   */
  private static boolean smIsAdViewShowPending = false;
  private static boolean smIsAdEnabledArray[] = {true, true, true, true};
  /**
   * Set by each banner's load and fail callbacks; only the Amazon, MM and AdMob slots decide which
   * banner a reveal brings into view.
   */
  private static boolean smIsAdReadyArray[] = {false, false, false, false};
  private static Context smAppContext = null;
  /**
   * True only after a reveal found a ready banner; together with smIsActivityShowed it decides
   * whether a reminder toast is actually shown.
   */
  private static boolean smIsAdViewShowed = false;
  private static boolean smIsActivityShowed = false;
  private static GoogleApiClient googleApiClient = null;
  /**
   * Sign-in dialog currently on screen, kept so onStop can dismiss it before the activity stops.
   */
  private static Dialog currentDialog = null;
  /**
   * Set by init and cleared by the first gamesServicesOnStart, which then uses the longer first
   * connect delay.
   */
  private static boolean isActivityOnCreate = false;
  private static boolean isActivityOnStart = false;
  /**
   * Launch count read back from preferences in init; Chartboost interstitials fire only when it is
   * a multiple of three.
   */
  private static int smLaunchCount = 0;
  /**
   * Limits Chartboost interstitials to one per process.
   */
  private static boolean smIsCbShowed = false;
  private static boolean smIsShowingActivity = false;

  /**
   * Does nothing; all setup happens in the static init.
   */
  CoreUtility(Activity activity) {

  }

  /**
   * These Chartboost forwarders act only when smShowAd is true, matching init, which starts
   * Chartboost only in that case.
   */
  public static void cbOnResume(Activity activity) {
    if (smShowAd)
      Chartboost.onResume(activity);
  }

  public static void cbOnPause(Activity activity) {
    if (smShowAd)
      Chartboost.onPause(activity);
  }

  public static void cbOnStart(Activity activity) {
    if (smShowAd)
      Chartboost.onStart(activity);
  }

  public static void cbOnStop(Activity activity) {
    if (smShowAd)
      Chartboost.onStop(activity);
  }

  /**
   * Stops both banner refresh loops and destroys the MoPub view before forwarding to Chartboost;
   * init must have run first, since smHandler is used directly.
   */
  public static void cbOnDestroy(Activity activity) {
    smHandler.removeCallbacks(smAmazonRunnable);
    smHandler.removeCallbacks(smMMAdRunnable);
    if (smMoPubAdView != null) {
      smMoPubAdView.destroy();
      smMoPubAdView = null;
    }

    if (smShowAd)
      Chartboost.onDestroy(activity);
  }

  /**
   * Returns true when Chartboost consumed the back press, so the caller should skip its own
   * handling; returns false whenever ads are off.
   */
  public static boolean cbOnBackPressed() {
    if (!smShowAd) {
      return false;
    }

    if (Chartboost.onBackPressed())
      return true;
    else
      return false;
  }

  /**
   * Called from init only when ads are enabled; starts the SDK with the app credentials, then
   * forwards onCreate.
   */
  private static void initChartboost(Activity activity) {
    String appId = "YOUR_CHARTBOOST_APP_ID";
    String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

    Chartboost.startWithAppId(activity, appId, appSignature);
    Chartboost.onCreate(activity);
  }

  public static boolean isAdFeatureEnabled() {
    return smShowAd;
  }

  /**
   * Flurry is set up with logging off, and only on API level 10 (GINGERBREAD_MR1) or higher, as
   * isFlurryAvailable requires.
   */
  private static void initFlurry(Context context) {
    if (isFlurryAvailable()) {
      FlurryAgent.setLogEnabled(false);
      FlurryAgent.init(context, "YOUR_FLURRY_API_KEY");
    }
  }

  /**
   * Starts and ends a session; onStart and onStop here call these in pairs.
   */
  public static void startFlurrySession(Context context) {
    if (isFlurryAvailable())
      FlurryAgent.onStartSession(context);
  }

  public static void endFlurrySession(Context context) {
    if (isFlurryAvailable())
      FlurryAgent.onEndSession(context);
  }

  private static boolean isFlurryAvailable() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
      return true;
    else
      return false;
  }

  /**
   * Adds a MoPub banner at full container size, parked above the visible area by the negative top
   * margin, and records load success or failure in the MOPUB ready slot. Needs smAdContainer from
   * init.
   */
  private static void initMoPubAd(Activity activity) {
    smMoPubAdView = new MoPubView(activity);
    smMoPubAdView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
    smAdContainer.addView(smMoPubAdView);
    // addView gave the banner default FrameLayout parameters, so the cast holds and the size can
    // be overwritten.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smMoPubAdView.getLayoutParams();
    if (params != null) {
      params.width = smAdContainerWidth;
      params.height = smAdContainerHeight;
      params.topMargin = smBannerInvisibleMargin;
      smMoPubAdView.setLayoutParams(params);
    }

    smMoPubAdView.setBannerAdListener(new MoPubView.BannerAdListener() {

      @Override
      public void onBannerLoaded(MoPubView banner) {
        smIsAdReadyArray[AD_INDEX_MOPUB] = true;
      }

      @Override
      public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        smIsAdReadyArray[AD_INDEX_MOPUB] = false;
      }

      @Override
      public void onBannerClicked(MoPubView banner) {
      }

      @Override
      public void onBannerExpanded(MoPubView banner) {
      } // The ad was expanded

      @Override
      public void onBannerCollapsed(MoPubView banner) {
      } // The ad was collapsed.
    });

    smMoPubAdView.loadAd();
  }

  /**
   * Moves the shared ad container into the calling activity's content view when it sits elsewhere.
   * Does nothing before init or when the activity has no content frame. Called from onStart so the
   * banner follows the visible activity.
   */
  public static void switchAdViewContainer(Activity activity) {
    FrameLayout newContentView =
        (FrameLayout) activity.findViewById(android.R.id.content);

    if (smAdContainer == null || newContentView == null)
      return;

    FrameLayout previousContentView = (FrameLayout) smAdContainer.getParent();
    if (newContentView != previousContentView) {
      // A view can have only one parent, so it must be detached before it is added again.
      previousContentView.removeView(smAdContainer);

      newContentView.addView(smAdContainer);
    }
  }

  /**
   * Formats with String.format and writes at error level under a fixed tag; logWithTag and
   * prettyLog do the same with tag and content joined by a comma.
   */
  public static void log(String format, Object... args) {
    Log.e("tag", String.format(format, args));
  }

  /**
   * Only shows the formatted text as a long toast: nothing is logged, and nothing appears before
   * init sets smAppContext.
   */
  public static void logWithToast(String format, Object... args) {
    String message = String.format(format, args);
    if (smAppContext != null) {
      Toast.makeText(smAppContext, message, Toast.LENGTH_LONG).show();
    }
  }

  public static void logWithTag(String tag, String content) {
    Log.e("tag", tag + ", " + content);
  }

  public static void prettyLog(String tag, String content) {
    Log.e("tag", tag + ", " + content);
  }

  public static boolean isAdvancedFunctionAvailable() {
    return isAdFeatureEnabled();
  }

  /**
   * Registers the Amazon app key, adds the banner in the same parked position as the others and
   * keeps the AMAZON ready slot current. After the first load, smAmazonRunnable reloads it on a
   * fixed period.
   */
  private static void initAmazonAd(Activity activity) {
    final String appKey = "YOUR_AMAZON_APP_KEY";
    AdRegistration.setAppKey(appKey);
    smAmazonAdView = new AdLayout(activity);
    smAdContainer.addView(smAmazonAdView);
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) smAmazonAdView.getLayoutParams();
    if (params != null) {
      params.width = smAdContainerWidth;
      params.height = smAdContainerHeight;
      params.topMargin = smBannerInvisibleMargin;
      smAmazonAdView.setLayoutParams(params);
    }

    smAmazonAdView.setListener(new com.amazon.device.ads.AdListener() {

      /** Called when an ad is failed to load.
       * @param ad The Ad Object that has failed to load.
       * @param error The error that occurred.
       */
      @Override
      public void onAdFailedToLoad(Ad ad, AdError error) {
        // A failed refresh clears the ready slot, so the next reveal falls through to MM or AdMob.
        if (smIsAdReadyArray[AD_INDEX_AMAZON])
          smIsAdReadyArray[AD_INDEX_AMAZON] = false;
      }

      /**
       * Called when an ad is expanded.
       * @param ad The Ad Object that has expanded.
       */
      @Override
      public void onAdExpanded(Ad ad) {
      }

      /**
       * Called when an ad is collapsed.
       * @param ad The Ad Object that has been collapsed.
       */
      @Override
      public void onAdCollapsed(Ad ad) {
      }

      /**
       * Called when an ad has successfully loaded.
       * @param ad The Ad Object that has loaded.
       */
      @Override
      public void onAdLoaded(Ad ad, AdProperties adProperties) {
        smIsAdReadyArray[AD_INDEX_AMAZON] = true;
      }

      /**
       * Called when an ad is dismissed.
       * @param ad The Ad Object that has been dismissed.
       */
      @Override
      public void onAdDismissed(Ad ad) {

      }
    });

    // The runnable reloads the Amazon banner and reposts itself, so it refreshes every
    // AMAZON_AD_REFRESH_RATE ms (50 s) until cbOnDestroy removes it.
    smAmazonRunnable = new Runnable() {

      @Override
      public void run() {
        smAmazonAdView.loadAd();
        smHandler.postDelayed(this, AMAZON_AD_REFRESH_RATE);
      }
    };

    smAmazonAdView.loadAd();
    smHandler.postDelayed(smAmazonRunnable, AMAZON_AD_REFRESH_RATE);
  }

  /**
   * This check and isGamesServicesAvailable use the same API level 10 rule, so on older devices
   * every games call below is skipped.
   */
  private static boolean isGameCircleAvailable() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
      return true;
    else
      return false;
  }

  private static boolean isGamesServicesAvailable() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
      return true;
    else
      return false;
  }

  private static void initGameCircle(Activity activity) {
    if (!isGameCircleAvailable())
      return;
  }

  /**
   * Reports connected whatever the state of any client.
   */
  public static boolean isGameCircleConnected() {
    return true;
  }

  /**
   * Guard for score submission and leaderboard display.
   */
  public static boolean isGamesServicesConnected() {
    return isGamesServicesAvailable() && googleApiClient.isConnected();
  }

  /**
   * The first start after init waits 1000 ms before connecting and later starts wait 500 ms;
   * gameServicesOnStop cancels the wait if the activity stops first.
   */
  public static void gamesServicesOnStart() {
    if (isGamesServicesAvailable()) {
      if (isActivityOnCreate) {
        isActivityOnCreate = false;
        connectGamesServicesAfterDelay(1000);
      } else {
        // subsequent starts
        connectGamesServicesAfterDelay(500);
      }

    }
  }

  /**
   * Removes a pending delayed connect before disconnecting, so a quick start/stop pair leaves no
   * connect queued.
   */
  public static void gameServicesOnStop() {
    if (isGamesServicesAvailable()) {
      smHandler.removeCallbacks(smGamesConnectRunnable);
      googleApiClient.disconnect();
    }
  }

  /**
   * Connects only when not already connected; isGameCircleAvailable applies the same API level
   * rule as isGamesServicesAvailable.
   */
  public static void connectGamesServices() {
    if (isGameCircleAvailable()) {
      if (!googleApiClient.isConnected()) {
        googleApiClient.connect();
      }
    }
  }

  public static void disconnectGamesServices() {
    if (isGameCircleAvailable()) {
      if (googleApiClient.isConnected()) {
        googleApiClient.disconnect();
      }
    }
  }

  /**
   * Replaces smGamesConnectRunnable on each call, so gameServicesOnStop can cancel only the
   * connect posted most recently.
   */
  public static void connectGamesServicesAfterDelay(int millSeconds) {
    if (isGameCircleAvailable()) {
      if (!googleApiClient.isConnected()) {
        smGamesConnectRunnable = new Runnable() {
          @Override
          public void run() {
            googleApiClient.connect();
          }
        };
        smHandler.postDelayed(smGamesConnectRunnable, millSeconds);
      }
    }
  }

  public static void gameCircleOnStart(Activity activity) {
    if (isGameCircleAvailable()) {
      smHandler.postDelayed(new Runnable() {

        @Override
        public void run() {
          initAmazonGamesClient();
        }
      }, 50);
    }
  }

  public static void initAmazonGamesClient() {
  }

  public static void gameCircleOnStop(Activity activity) {
  }

  public static void submitGameCircleScore(long scores) {
  }

  public static void submitGameCircleLevel(int level) {
  }

  public static void showGameCircleLeaderBoard() {
  }

  /**
   * Builds the MM banner with a default request, tracks its ready slot and reloads it on a fixed
   * period. A single tap on the banner hides the container 3 s later, the same reaction as a tap
   * seen by handleMotionEvent.
   */
  private static void initMMAd(Activity activity) {
    // Refreshes the MM banner every MM_AD_REFRESH_RATE ms (60 s) by reposting itself, until
    // cbOnDestroy removes it.
    smMMAdRunnable = new Runnable() {

      public void run() {
        smMMAdView.getAd();
        smHandler.postDelayed(this, MM_AD_REFRESH_RATE);
      }
    };

    // The SDK is initialized before the view is created and given the default ad id.
    MMSDK.initialize(activity);
    smMMAdView = new MMAdView(activity);
    smMMAdView.setApid("YOUR_MM_APID");
    smMMAdView.setId(MMSDK.getDefaultAdId());
    MMRequest request = new MMRequest();
    smMMAdView.setMMRequest(request);
    final RequestListener requestListener = new RequestListener() {
      @Override
      public void requestCompleted(final MMAd ad) {
        smIsAdReadyArray[AD_INDEX_MM] = true;
      }

      @Override
      public void requestFailed(final MMAd ad, final MMException e) {
        smIsAdReadyArray[AD_INDEX_MM] = false;
      }

      // MMAdOverlayLaunched is called when the banner ad brings up an overlay on top
      // of the calling activity.
      public void MMAdOverlayLaunched(MMAd arg0) {
      }

      // MMAdOverlayClosed is called when the overlay that was launched from
      // the banner ad has just closed.
      public void MMAdOverlayClosed(MMAd arg0) {
      }

      // MMAdRequestIsCaching is called when ad caching begins.
      public void MMAdRequestIsCaching(MMAd arg0) {
      }

      public void onSingleTap(final MMAd arg0) {
        hideAdViewAfterDelay(3000);
      }
    };

    smMMAdView.setListener(requestListener);
    smAdContainer.addView(smMMAdView);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smMMAdView.getLayoutParams();
    if (params != null) {
      params.width = smAdContainerWidth;
      params.height = smAdContainerHeight;
      params.topMargin = smBannerInvisibleMargin;
      smMMAdView.setLayoutParams(params);
    }

    smMMAdView.getAd();
    smHandler.postDelayed(smMMAdRunnable, MM_AD_REFRESH_RATE);
  }

  /**
   * Must run once from the main activity's onCreate before anything else here, since the other
   * methods rely on the handler, container and games client it creates. It picks smShowAd, sizes
   * and hides the container and starts all four banners and the games client. When ads are enabled
   * it also starts Chartboost and the first reveal two minutes later. Last, it increments the
   * persisted launch count.
   */
  public static void init(Activity activity) {
    // The application context outlives activities, so toasts still work after the user moves to
    // another activity.
    smAppContext = activity.getApplicationContext();
    initFlurry(smAppContext);
    smMainActivity = activity;
    isActivityOnCreate = true;
    GregorianCalendar calendar = new GregorianCalendar(TimeZone.getDefault());
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int date = calendar.get(Calendar.DATE);
    // Ads are turned off during a fixed span of calendar days and on for every other day.
    if (year == 2017 && month == 7 && date <= 3) {
      smShowAd = false;
    } else {
      smShowAd = true;
    }

    smHandler = new Handler();
    // The new handler has no reveal pending yet; the one init posts below starts the cycle.
    smIsAdViewShowPending = false;
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    int widthPixels = dm.widthPixels;
    int heightPixels = dm.heightPixels;
    int min = 0;
    int max = 0;
    // Uses the shorter and longer screen sides, so the container has the same size in portrait and
    // landscape. Example: a 1080x1920 display gives min 1080 and max 1920, a 1080x180 container,
    // left margin 420, hidden bottom margin -360 and banner top margin -180.
    if (widthPixels < heightPixels) {
      min = widthPixels;
    } else {
      min = heightPixels;
    }

    if (widthPixels < heightPixels)
      max = heightPixels;
    else
      max = widthPixels;

    int width = min;
    int height = min / 6;

    int leftMargin = (max - min) / 2;

    smInvisibleMargin = -2 * height;
    smAdContainerWidth = width;
    smAdContainerHeight = height;
    smBannerInvisibleMargin = -height;
    FrameLayout contentView =
        (FrameLayout) activity.findViewById(android.R.id.content);
    smAdContainer = new FrameLayout(activity);
    contentView.addView(smAdContainer);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smAdContainer.getLayoutParams();

    if (params != null) {
      params.width = width;
      params.height = height;
      // Anchored to the bottom edge and pushed two heights down, so the container starts off
      // screen until a reveal sets the margin to 0.
      params.gravity = Gravity.BOTTOM;
      params.bottomMargin = smInvisibleMargin;
      params.leftMargin = leftMargin;

      smAdContainer.setLayoutParams(params);
    }

    // Banners are added in this order, and a FrameLayout draws later children on top of earlier
    // ones where they overlap.
    initMoPubAd(activity);
    initAmazonAd(activity);
    initMMAd(activity);
    initAdMobAd(activity);
    initGamesServices(activity);

    if (isAdFeatureEnabled()) {
      initChartboost(activity);
      // First reveal two minutes after launch; this starts the hide/show cycle.
      showAdViewAfterDelay(120000);
    }

    // for Chartboost SDK
    SharedPreferences settings =
        activity.getSharedPreferences("archerMasterMain", Context.MODE_PRIVATE);
    // Counts launches across restarts in private preferences; apply writes the new value
    // asynchronously.
    int launchCount = settings.getInt("launchCount", 0);
    launchCount++;

    SharedPreferences.Editor editor = settings.edit();
    editor.putInt("launchCount", launchCount);
    editor.apply();

    smLaunchCount = launchCount;
  }

  /**
   * Requires API level 16 (JELLY_BEAN) or higher.
   */
  private static boolean isMMAdAvailable() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
      return true;
    else
      return false;
  }

  // ADMOB CODE:
  private static void requestNewInterstitial() {
    // Loads the next AdMob interstitial with a default request. It runs once at setup and again
    // after each one closes, so a new one starts loading as soon as the last is dismissed.
    AdRequest adRequest =
        new AdRequest.Builder().build();
    smAdMobInterstitial.loadAd(adRequest);
  }

  /**
   * Adds the AdMob banner sized to the container, tracks its ready slot and then sets up the
   * interstitial.
   */
  private static void initAdMobAd(Activity activity) {
    smAdMobAdView = new AdView(activity);
    smAdMobAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
    smAdMobAdView.setAdSize(AdSize.BANNER);
    smAdContainer.addView(smAdMobAdView);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) smAdMobAdView.getLayoutParams();
    if (params != null) {
      params.width = smAdContainerWidth;
      params.height = smAdContainerHeight;
      params.topMargin = smBannerInvisibleMargin;
      smAdMobAdView.setLayoutParams(params);
    }

    smAdMobAdView.setAdListener(new com.google.android.gms.ads.AdListener() {

      /**
       * Called when the ad is closed.
       */
      @Override
      public void onAdClosed() {
      }

      /**
       * Called when an ad request failed.
       *
       * @param errorCode {@link AdRequest#ERROR_CODE_INTERNAL_ERROR}, {@link
       *                  AdRequest#ERROR_CODE_INVALID_REQUEST}, {@link AdRequest#ERROR_CODE_NETWORK_ERROR} or
       *                  {@link AdRequest#ERROR_CODE_NO_FILL}.
       */
      @Override
      public void onAdFailedToLoad(int errorCode) {
        smIsAdReadyArray[AD_INDEX_ADMOB] = false;
      }

      /**
       * Called when an ad leaves the application (e.g., to go to the browser).
       */
      @Override
      public void onAdLeftApplication() {
      }

      /**
       * Called when an ad is loaded.
       */
      @Override
      public void onAdLoaded() {
        smIsAdReadyArray[AD_INDEX_ADMOB] = true;
      }

      /**
       * Called when an ad is opened.
       */
      @Override
      public void onAdOpened() {
        // Opening the ad hides the container three seconds later, which starts the six-minute wait
        // before the next reveal.
        hideAdViewAfterDelay(3000);
      }
    });

    // create a new AdRequest.
    AdRequest adRequest =
        new AdRequest.Builder().build();
    smAdMobAdView.loadAd(adRequest);

    initAdMobInterstitial(activity);
  }

  private static void initAdMobInterstitial(Activity activity) {
    smAdMobInterstitial = new InterstitialAd(activity);
    smAdMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
    smAdMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
      /**
       * Called when the ad is closed.
       */
      @Override
      public void onAdClosed() {
        requestNewInterstitial();
      }

      /**
       * Called when an ad request failed.
       *
       * @param errorCode {@link AdRequest#ERROR_CODE_INTERNAL_ERROR}, {@link
       *                  AdRequest#ERROR_CODE_INVALID_REQUEST}, {@link AdRequest#ERROR_CODE_NETWORK_ERROR} or
       *                  {@link AdRequest#ERROR_CODE_NO_FILL}.
       */
      @Override
      public void onAdFailedToLoad(int errorCode) {
      }

      /**
       * Called when an ad is loaded.
       */
      @Override
      public void onAdLoaded() {
      }
    });

    requestNewInterstitial();
  }

  /**
   * Does nothing while ads are off. Otherwise each call is counted, and every second call tries to
   * show a loaded interstitial three seconds later. Example: calls 1 to 4 post attempts only after
   * calls 2 and 4, and if nothing is loaded by then that chance is skipped.
   */
  public static void showAdMobInterstitial() {
    if (!smShowAd)
      return;

    smAdShowCount++;
    if (smAdShowCount > 0 && smAdShowCount % 2 == 0) {
      smHandler.postDelayed(new Runnable() {

        @Override
        public void run() {
          if (smAdMobInterstitial != null && smAdMobInterstitial.isLoaded()) {
            smAdMobInterstitial.show();
          }
        }
      }, 3000);
    }
  }

  private static void showCurrentAd(int index) {
    switch (index) {
    case AD_INDEX_AMAZON:
      break;
    case AD_INDEX_MM:
      break;
    case AD_INDEX_ADMOB:
      break;
    }
  }

  /**
   * Revealing sets the container's bottom margin to 0 and brings the first ready banner into view.
   * smIsAdViewShowed becomes true only when a banner was ready, though the container moves up
   * either way. Hiding restores the off-screen margin and clears the flag.
   */
  private static void setAdViewVisibility(boolean isVisible) {
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) smAdContainer.getLayoutParams();
    if (params != null) {
      if (isVisible) {
        if (showAdWithPriority()) {
          smIsAdViewShowed = true;
        }
        params.bottomMargin = 0;
      } else {
        smIsAdViewShowed = false;
        params.bottomMargin = smInvisibleMargin;
      }
    }
    smAdContainer.setLayoutParams(params);
  }

  /**
   * Hiding schedules the next reveal six minutes later unless one is already pending, so every
   * hide path feeds the one hide/show cycle.
   */
  private static void hideAdViewAfterDelay(long delayTime) {
    smHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        setAdViewVisibility(false);
        showAdViewAfterDelay(360000);
      }
    }, delayTime);
  }

  /**
   * Each reveal also starts the toast chain. showToast stops by itself after MAX_TOAST_SHOW_COUNT
   * toasts, counted across the whole process. While a reveal is pending no other is posted, so
   * repeated hides (several taps, or the toasts' hide while hidden) bring the container back once.
   */
  private static void showAdViewAfterDelay(long delayTime) {
    if (smIsAdViewShowPending)
      return;

    smIsAdViewShowPending = true;
    smHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        // Cleared before revealing, so a hide that runs after this reveal can schedule the next
        // one.
        smIsAdViewShowPending = false;
        setAdViewVisibility(true);
        showToast();
      }
    }, delayTime);
  }

  // Hides the ad container and shows it again after five minutes
  private static void hideAdView() {
    FrameLayout.LayoutParams params =
        (FrameLayout.LayoutParams) smAdContainer.getLayoutParams();
    if (params != null) {
      params.bottomMargin = smInvisibleMargin;
    }
    smAdContainer.setLayoutParams(params);

    // Unlike showAdViewAfterDelay, this reveal ignores smIsAdViewShowPending and starts no
    // reminder toasts.
    smHandler.postDelayed(new Runnable() {

      @Override
      public void run() {
        setAdViewVisibility(true);
      }
    }, 300000);
  }

  /**
   * Tests the point against the layout's on-screen rectangle, with the edges counted as inside.
   */
  private static boolean containPoint(FrameLayout layout, float x, float y) {
    boolean isContained = false;
    int location[] = new int[2];
    layout.getLocationOnScreen(location);
    float left = location[0];
    float top = location[1];
    float bottom = top + layout.getHeight();
    float right = left + layout.getWidth();

    if (x >= left && x <= right && y >= top && y <= bottom)
      isContained = true;

    return isContained;
  }

  /**
   * Meant to receive the activity's touch events; a release inside the container hides it three
   * seconds later.
   */
  public static void handleMotionEvent(MotionEvent ev) {
    // only reacts while the Amazon ad is ready
    if (!smIsAdReadyArray[AD_INDEX_AMAZON])
      return;

    int action = ev.getAction();
    switch (action) {
    case MotionEvent.ACTION_DOWN:
      break;
    case MotionEvent.ACTION_UP:
      if ((containPoint(smAdContainer, ev.getX(), ev.getY())))
        hideAdViewAfterDelay(3000);
      break;
    }
  }

  private static void showRandomAd() {
    int readyAdSize = 0;
    for (int i = 0; i < AD_NUMBER; i++) {
      if (smIsAdReadyArray[i]) {
        readyAdSize++;
        break;
      }
    }

    // Nothing is chosen when no slot is ready.
    if (readyAdSize > 0) {
      int specifiedAdIndex = 0;
      if (readyAdSize <= 1) {
        // find the ready ad:
        for (int i = 0; i < AD_NUMBER; i++) {
          if (smIsAdReadyArray[i]) {
            specifiedAdIndex = i;
            break;
          }
        }
      } else {
        // generate a random ad index:
        while (true) {
          Random random = new Random();
          int index = random.nextInt(AD_NUMBER);
          if (smIsAdReadyArray[index]) {
            specifiedAdIndex = index;
            break;
          }
        }
      }

      // show current ad:
      showCurrentAd(specifiedAdIndex);
    }
  }

  /**
   * Checks Amazon, then MM, then AdMob, and brings only the first ready banner into view by
   * setting its top margin to 0. Returns false when none of the three is ready.
   */
  private static boolean showAdWithPriority() {
    boolean isAdShowed = false;
    if (smIsAdReadyArray[AD_INDEX_AMAZON]) {
      isAdShowed = true;
      FrameLayout.LayoutParams params =
          (FrameLayout.LayoutParams) smAmazonAdView.getLayoutParams();
      if (params != null) {
        params.topMargin = 0;
        smAmazonAdView.setLayoutParams(params);
      }
    } else if (smIsAdReadyArray[AD_INDEX_MM]) {
      isAdShowed = true;
      FrameLayout.LayoutParams params =
          (FrameLayout.LayoutParams) smMMAdView.getLayoutParams();
      if (params != null) {
        params.topMargin = 0;
        smMMAdView.setLayoutParams(params);
      }
    } else if (smIsAdReadyArray[AD_INDEX_ADMOB]) {
      isAdShowed = true;
      FrameLayout.LayoutParams params =
          (FrameLayout.LayoutParams) smAdMobAdView.getLayoutParams();
      if (params != null) {
        params.topMargin = 0;
        smAdMobAdView.setLayoutParams(params);
      }
    }

    return isAdShowed;
  }

  /**
   * Each call posts one reminder 10 s later, but only while the count is below the limit and an
   * Amazon or AdMob banner is ready. The reminder appears only while the activity is visible and a
   * banner is in view, yet it is counted even when hidden. Example: a reveal at count 0 gives
   * reminders at 10, 20 and 30 s, and the third schedules a hide 60 s later.
   */
  private static void showToast() {
    if (smToastShowCount >= MAX_TOAST_SHOW_COUNT)
      return;

    if (!smIsAdReadyArray[AD_INDEX_AMAZON] && !smIsAdReadyArray[AD_INDEX_ADMOB])
      return;

    smHandler.postDelayed(new Runnable() {

      public void run() {
        String text = "Click this advertisement to dismiss it";
        Toast toast = Toast.makeText(smAppContext, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);

        if (smIsActivityShowed && smIsAdViewShowed)
          toast.show();

        // Counted before the next step is chosen, so the reminder that reaches the limit ends the
        // chain and schedules the hide.
        smToastShowCount++;
        if (smToastShowCount < MAX_TOAST_SHOW_COUNT)
          showToast();
        else
          hideAdViewAfterDelay(60000);
      }
    }, 10000);
  }

  /**
   * Tracks whether the activity is visible, which decides whether a reminder toast appears.
   */
  public static void onActivityShowed() {
    smIsActivityShowed = true;
  }

  public static void onActivityHidden() {
    smIsActivityShowed = false;
  }

  // ALL LifeCycle functions of activity should be called in the followings:
  public static void onStart(Activity activity) {
    // Forwards the activity start: Chartboost, a Flurry session, moving the ad container here,
    // marking the activity visible and a delayed games connect.
    cbOnStart(activity);
    startFlurrySession(activity);
    switchAdViewContainer(activity);
    onActivityShowed();
    gamesServicesOnStart();
  }

  /**
   * Mirrors onStart and also dismisses the sign-in dialog, which would otherwise stay tied to the
   * stopping activity.
   */
  public static void onStop(Activity activity) {
    cbOnStop(activity);
    endFlurrySession(activity);
    onActivityHidden();
    gameServicesOnStop();
    if (currentDialog != null) {
      currentDialog.dismiss();
      currentDialog = null;
    }
  }

  // google games services:
  private static void initGamesServices(Activity activity) {
    // Builds the games client but does not connect it; gamesServicesOnStart connects it. On old
    // API levels this returns early and googleApiClient stays null.
    if (!isGamesServicesAvailable())
      return;

    //create the Google Api Client with access to Games
    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
    builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
      @Override
      public void onConnected(@Nullable Bundle bundle) {
      }

      @Override
      public void onConnectionSuspended(int i) {
        // A suspended connection reconnects at once.
        googleApiClient.connect();
      }
    });
    builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

      @Override
      public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only a missing sign-in prompts the user; other connection failures are ignored here.
        if (connectionResult.getErrorCode() == ConnectionResult.SIGN_IN_REQUIRED) {
          showGamesServicesLoginDialog(smMainActivity, connectionResult);
        }
      }
    });
    builder.addApi(Games.API);
    builder.addScope(Games.SCOPE_GAMES);
    googleApiClient = builder.build();
  }

  /**
   * Submits to the high scores leaderboard only while connected; otherwise the score is dropped.
   */
  public static void submitGamesServicesScore(long score) {
    if (isGamesServicesConnected()) {
      String scoreLeaderBoardId = smMainActivity.getString(R.string.leaderboard_high_scores);
      Games.Leaderboards.submitScore(googleApiClient, scoreLeaderBoardId, score);
    }
  }

  public static void submitGamesServicesLevel(int level) {
    if (isGamesServicesConnected()) {
    }
  }

  /**
   * While connected, opens the leaderboard screen with request code 1, and a SecurityException
   * makes the client reconnect. Otherwise it shows an error toast and starts a connect so a later
   * attempt can succeed.
   */
  public static void showGamesServicesLeaderBoard() {
    if (isGamesServicesConnected()) {
      String scoreLeaderBoardId = smMainActivity.getString(R.string.leaderboard_high_scores);
      try {
        Intent intent = Games.Leaderboards.getLeaderboardIntent(googleApiClient, scoreLeaderBoardId);
        smMainActivity.startActivityForResult(intent, 1);
      } catch (Exception e) {
        if (e instanceof SecurityException) {
          googleApiClient.connect();
        }
      }
    } else {
      String errorMessage = smMainActivity.getString(R.string.leader_board_error);
      showInfoWithToast(errorMessage);

      connectGamesServices();
    }
  }

  /**
   * Posts the toast to the UI thread, so callers on any thread can use it.
   */
  public static void showInfoWithToast(final String info) {
    smMainActivity.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        Toast.makeText(smAppContext,
            info,
            Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * Starts the resolution flow when the result has one and returns true; if sending it fails, the
   * client reconnects. Without a resolution it shows the Play services error dialog for the code,
   * or a toast with fallbackErrorMessage when there is no dialog, and returns false.
   */
  private static boolean resolveConnectionFailure(Activity activity,
      GoogleApiClient client,
      ConnectionResult result,
      int requestCode,
      String fallbackErrorMessage) {
    boolean hasResolution = false;
    if (result.hasResolution()) {
      try {
        result.startResolutionForResult(activity, requestCode);
        hasResolution = true;
      } catch (IntentSender.SendIntentException e) {
        client.connect();
      }
    } else {
      int googlePlayServicesErrorCode = result.getErrorCode();
      Dialog errorDialog =
          GoogleApiAvailability.getInstance().getErrorDialog(activity, googlePlayServicesErrorCode, requestCode);

      // Display a generic message if Google Play services has no error dialog,
      // otherwise, display the error from Google Play services.
      if (errorDialog != null) {
        errorDialog.show();
      } else {
        showInfoWithToast(fallbackErrorMessage);
      }
    }

    return hasResolution;
  }

  public static void showAlert(Activity activity, String message) {
    (new AlertDialog.Builder(activity)).setMessage(message)
        .setNeutralButton(android.R.string.ok, null).create().show();
  }

  /**
   * Maps a games activity result to a dialog. Known codes get a message from resources; any other
   * code falls back to the Play services dialog for the device's current status, or to a toast
   * with errorMsg when there is none.
   */
  public static void showActivityResultError(Activity activity,
      int requestCode,
      int actResp,
      String errorMsg) {

    Dialog errorDialog;
    switch (actResp) {
    case GamesActivityResultCodes.RESULT_APP_MISCONFIGURED:
      errorDialog = makeSimpleDialog(activity, activity.getString(R.string.app_misconfigured));
      break;
    case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
      errorDialog = makeSimpleDialog(activity, activity.getString(R.string.sign_in_failed));
      break;
    case GamesActivityResultCodes.RESULT_LICENSE_FAILED:
      errorDialog = makeSimpleDialog(activity, activity.getString(R.string.license_failed));
      break;
    default:
      // No meaningful Activity Result code, so generate the Google Play Services dialog
      int errorCode =
          GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
      errorDialog =
          GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode, null);
      if (errorDialog == null) {
        // No standard Google Play Services dialog exists, so we must report a raw error message
        showInfoWithToast(errorMsg);
        return;
      }
      break;
    }

    errorDialog.show();
  }

  /**
   * Returns the dialog without showing it, leaving that to the caller.
   */
  public static Dialog makeSimpleDialog(Activity activity, String text) {
    return (new AlertDialog.Builder(activity)).setMessage(text)
        .setNeutralButton(android.R.string.ok, null).create();
  }

  /**
   * Waits 100 ms, then shows the default Chartboost interstitial only on launches that are
   * multiples of three and only once per process. Example: launch count 6 shows it on the first
   * call, while launch count 7 never does.
   */
  public static void showChartBoostInterstitial() {
    if (!smShowAd)
      return;

    smHandler.postDelayed(new Runnable() {

      public void run() {
        if ((smLaunchCount % 3) != 0)
          return;

        if (!smIsCbShowed) {
          Chartboost.showInterstitial("Default");
          smIsCbShowed = true;
        }
      }
    }, 100);
  }

  /**
   * Asks the user to sign in. Yes starts resolution with REQUEST_CODE_SIGN_IN against the main
   * activity, and No just closes the dialog. Touches outside do not cancel it, and currentDialog
   * keeps it so onStop can dismiss it.
   */
  public static void showGamesServicesLoginDialog(Activity activity,
      final ConnectionResult connectionResult) {
    AlertDialog.Builder builder;
    // The Holo light dialog theme exists from API level 11, so older devices use the default
    // theme.
    if (isApiLevelElevenOrAbove()) {
      builder = new AlertDialog.Builder(
          new ContextThemeWrapper(activity,
              android.R.style.Theme_Holo_Light_Dialog));
    } else {
      builder = new AlertDialog.Builder(activity);
    }

    builder.setMessage(activity.getString(R.string.login_google_play_games));
    builder.setPositiveButton(activity.getString(R.string.yes),
        new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            String errorMessage = smMainActivity.getString(R.string.sign_in_error);
            resolveConnectionFailure(smMainActivity, googleApiClient,
                connectionResult, REQUEST_CODE_SIGN_IN, errorMessage);
          }
        });
    builder.setNegativeButton(activity.getString(R.string.no),
        new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        });

    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    currentDialog = dialog;
    dialog.show();
  }

  private static void setIsActivityOnStartFlag(boolean value) {
    isActivityOnStart = value;
  }

  /**
   * HONEYCOMB is API level 11.
   */
  public static boolean isApiLevelElevenOrAbove() {
    boolean elevenOrAbove = true;
    int currentapiVersion = android.os.Build.VERSION.SDK_INT;

    if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB) {
      elevenOrAbove = false;
    }
    return elevenOrAbove;
  }

  /**
   * Opens a chooser to share a plain-text store page link built from the package name, with a
   * fixed subject and title.
   */
  public static void showShareDialog(Activity activity) {
    final Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    final String subject ="Rolling Ball";
    final String title = "Rolling Ball";
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TITLE, title);
    final String packageName = activity.getPackageName();
    String shareContent = "https://play.google.com/store/apps/details?id=" + packageName;
    intent.putExtra(Intent.EXTRA_TEXT, shareContent);

    activity.startActivity(Intent.createChooser(intent, "Share via"));
  }

  /**
   * Tries the store app's market scheme first; if no activity handles it, falls back to the web
   * store page for the same package.
   */
  public static void rateApp(Activity activity) {
    final String packageName = activity.getPackageName();
    try {
      final Uri uri = Uri.parse("market://details?id=" + packageName);
      final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      activity.startActivity(intent);
    } catch (ActivityNotFoundException anfe)
    {
      final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
      final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      activity.startActivity(intent);
    }
  }
}

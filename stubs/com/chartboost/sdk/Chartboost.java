// Stand-in for the Chartboost SDK (an ad service, not rebuilt here). An interstitial shown after the
// SDK has started stays open until a back press closes it.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {
    private static boolean started = false;
    private static boolean interstitialOpen = false;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = true;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /**
     * Only sets a flag; the SDK would display an ad.
     */
    public static void showInterstitial(String location) {
        if (started) {
            interstitialOpen = true;
        }
    }

    /** Returns true when the back press closed an open interstitial. */
    public static boolean onBackPressed() {
        if (!interstitialOpen) {
            return false;
        }
        interstitialOpen = false;
        return true;
    }
}

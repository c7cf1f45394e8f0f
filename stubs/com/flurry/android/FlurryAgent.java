// Stand-in for Flurry Analytics' FlurryAgent: the served com.flurry.android:analytics no longer has
// init(Context, String) nor setLogEnabled(boolean). It keeps the API key and whether a session is open.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private static String apiKey;
    private static boolean sessionActive = false;

    private FlurryAgent() {
    }

    /**
     * Does nothing in this stub, while Flurry's turns its log output on or off.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static void onStartSession(Context context) {
        if (apiKey != null) {
            sessionActive = true;
        }
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }
}

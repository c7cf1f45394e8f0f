package com.peldevia.archermaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.apache.cordova.engine.SystemWebView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the game as Android does, and talks to it as its page does through Cordova's bridge. */
final class Game {
    /**
     * Passed as the URL to the client callbacks and to onJsPrompt.
     */
    static final String PAGE = "file:///android_asset/www/index.html";
    // The container's banners, in the order CoreUtility.init adds them after MoPub's.
    static final int AMAZON = 1;
    static final int MM = 2;
    static final int ADMOB = 3;

    /**
     * Set by every launch, so a test that launches twice counts from the second.
     */
    private static long launchedAt;

    private Game() {
    }

    /** Launches MainActivity and lets the web view report the page loaded. */
    static ActivityController<MainActivity> launch() {
        // Read before setup, so time the looper spends in setup counts toward at's offsets.
        launchedAt = SystemClock.uptimeMillis();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SystemWebView webView = webView(controller.get());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Robolectric's web view loads no page, so the client is told directly.
        client.onPageStarted(webView, PAGE, null);
        client.onPageFinished(webView, PAGE);
        return controller;
    }

    static SystemWebView webView(Activity activity) {
        // The web view is the content view's first child; the ad container is its second.
        return (SystemWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static FrameLayout container(Activity activity) {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    /**
     * Runs a plugin action through the activity's PluginManager and returns the page's answer as
     * the bridge encodes it, such as "S01 cb sOK" or "F07 cb sInvalid action".
     */
    static String exec(Activity activity, String action, String args) {
        SystemWebView webView = webView(activity);
        // Cordova answers gap_init with the bridge secret that gap_poll must then carry.
        String secret = prompt(webView, "gap_init:0");
        webView.getCordovaWebView().getPluginManager().exec("UtilityPlugin", action, "cb", args);
        String answer = prompt(webView, "gap_poll:" + secret);
        // Drops the length prefix Cordova puts ahead of each message, e.g. "10 S01 cb sOK" gives
        // "S01 cb sOK".
        return answer.substring(answer.indexOf(' ') + 1);
    }

    private static String prompt(SystemWebView webView, String defaultValue) {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The answer is read from the result itself, so the receiver needs no body.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        chrome.onJsPrompt(webView, PAGE, "", defaultValue, result);
        return result.getStringResult();
    }

    static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the given time after the last launch. */
    static void at(long millisAfterLaunch) {
        // E.g. launched at 100 ms, now 1100 ms, at(2000) idles for 1000 ms.
        advance(launchedAt + millisAfterLaunch - SystemClock.uptimeMillis());
    }
}

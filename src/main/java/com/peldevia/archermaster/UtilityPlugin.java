/*
 * Cordova bridge that maps action names sent from the web layer onto CoreUtility calls for ads,
 * leaderboards, app rating and logging. Each UI action is posted to the activity's UI thread and
 * answered "OK" at once, before the posted work runs, so success means only that the request was
 * queued. Unknown actions return false so Cordova reports them as unhandled.
 */
package com.peldevia.archermaster;

import android.os.Handler;
import android.widget.Toast;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class UtilityPlugin extends CordovaPlugin {
    /**
     * Set by every constructor call, so it holds the most recently built plugin and is null until
     * one exists.
     */
    private static UtilityPlugin smInstance = null;
    private CallbackContext mCallbackContext = null;
    private Handler mHandler = null;

    public UtilityPlugin() {
        smInstance = this;
    }

    @Override
    public void pluginInitialize() {
        super.initialize(this.cordova, this.webView);
        this.mHandler = new Handler();
    }

    public void showAd() {
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("showAd")) {
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CoreUtility.showAdMobInterstitial();
                }
            });
        } else if (action.equals("showLeaderBoard")) {
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UtilityPlugin.this.cordova.getActivity(), "Showing leader board", Toast.LENGTH_LONG).show();
                    CoreUtility.showGamesServicesLeaderBoard();
                }
            });
        } else if (action.equals("rateApp")) {
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UtilityPlugin.this.cordova.getActivity(), "Going to Google Play", Toast.LENGTH_LONG).show();
                    CoreUtility.rateApp(UtilityPlugin.this.cordova.getActivity());
                }
            });
        } else if (action.equals("gameOver")) {
            // Read on the calling thread, so a missing or non-integer first argument throws
            // JSONException before anything is posted; the final local lets the Runnable capture
            // it.
            final int score = args.getInt(0);
            this.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CoreUtility.submitGamesServicesScore(score);
                    CoreUtility.showAdMobInterstitial();
                }
            });
        } else if (!action.equals("logOnConsoles")) {
            this.mCallbackContext = null;
            return false;
        } else {
            String message = args.getString(0);
            CoreUtility.log(message);
            // success() already answers "OK", so the shared answer below is not sent again.
            callbackContext.success();
            return true;
        }
        // Reached by all four UI actions, and sent before their posted Runnables have run.
        callbackContext.success("OK");
        return true;
    }

    /**
     * Answers a stored callback once; clearing the field makes a second call do nothing.
     */
    public void runCallback() {
        if (this.mCallbackContext != null) {
            this.mCallbackContext.success("OK");
            this.mCallbackContext = null;
        }
    }

    public static UtilityPlugin getInstance() {
        return smInstance;
    }
}

/*
 * Hosts the game's Cordova page and passes each lifecycle callback, touch, back press and sign-in
 * result on to CoreUtility's static methods. The superclass runs first in every callback except
 * onDestroy, where CoreUtility is told before the activity is torn down.
 */
package com.peldevia.archermaster;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cordova reads res/xml/config.xml in super.onCreate; the page comes from its launch URL.
        loadUrl(launchUrl);
        // init runs after loadUrl; the tests expect the web view as child 0 of the content view
        // and CoreUtility's ad container as child 1.
        CoreUtility.init(this);
        // This is asked for on every create, but MainActivityTest expects it to open only on every
        // third launch and once per process.
        CoreUtility.showChartBoostInterstitial();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CoreUtility.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CoreUtility.onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CoreUtility.cbOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CoreUtility.cbOnPause(this);
    }

    @Override
    public void onDestroy() {
        CoreUtility.cbOnDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Chartboost consumes the back press when it closes its interstitial.
        if (!CoreUtility.cbOnBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The result is always the superclass's, so CoreUtility sees every touch without consuming
        // any; TouchDismissTest relies on this to hide the banners on a release inside them.
        CoreUtility.handleMotionEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CoreUtility.REQUEST_CODE_SIGN_IN) {
            if (resultCode == RESULT_OK) {
                CoreUtility.connectGamesServices();
            } else {
                // Every non-OK result, a cancel included, goes to the error dialog;
                // GamesSignInTest checks the text chosen for each result code.
                CoreUtility.showActivityResultError(this, requestCode, resultCode,
                        getString(R.string.signin_other_error));
            }
        }
    }
}

/*
 * Drives the Google Play Games sign-in through MainActivity. The first connect, 1 s after launch
 * while signed out, shows a dialog that a touch outside cannot close. Its positive button starts
 * the sign-in activity for CoreUtility.REQUEST_CODE_SIGN_IN, and an OK result brings the
 * connection up. Failed results each get a message chosen by their result code. The signed-in flag
 * on GoogleApiClient is static, so the @After resets it to keep one test's state out of the next.
 */
package com.peldevia.archermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GamesSignInTest {
    @After
    public void signOut() {
        GoogleApiClient.setSignedIn(false);
    }

    @Test
    public void signInRequiredAsksAndYesStartsTheSignInThatConnects() {
        MainActivity activity = Game.launch().get();
        Game.at(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.login_google_play_games), shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // advance(0) runs what the click posted to the main looper, so the sign-in intent has been
        // started before it is read.
        Game.advance(0);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CoreUtility.REQUEST_CODE_SIGN_IN, signIn.requestCode);
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());

        // The flag is set before the result is delivered, so the connect that onActivityResult
        // triggers finds the player signed in.
        GoogleApiClient.setSignedIn(true);
        // receiveResult pairs the intent with its request and calls onActivityResult with
        // RESULT_OK, which leads MainActivity to call connectGamesServices.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        Game.advance(0);
        assertTrue(CoreUtility.isGamesServicesConnected());
    }

    @Test
    public void failedSignInResultsExplainWhatWentWrong() {
        MainActivity activity = Game.launch().get();
        // Each of these three Games result codes must show its own string resource as the dialog
        // message.
        assertResultShows(activity, GamesActivityResultCodes.RESULT_APP_MISCONFIGURED,
                activity.getString(R.string.app_misconfigured));
        assertResultShows(activity, GamesActivityResultCodes.RESULT_SIGN_IN_FAILED,
                activity.getString(R.string.sign_in_failed));
        assertResultShows(activity, GamesActivityResultCodes.RESULT_LICENSE_FAILED,
                activity.getString(R.string.license_failed));

        // Any other result gets Play services' own dialog, which reports them missing here.
        shadowOf(activity).callOnActivityResult(CoreUtility.REQUEST_CODE_SIGN_IN, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Google Play services"));
    }

    /**
     * This calls onActivityResult directly, with no started request behind it, so it checks only
     * the mapping from result code to dialog message.
     */
    private static void assertResultShows(Activity activity, int resultCode, String message) {
        shadowOf(activity).callOnActivityResult(CoreUtility.REQUEST_CODE_SIGN_IN, resultCode, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage());
    }
}

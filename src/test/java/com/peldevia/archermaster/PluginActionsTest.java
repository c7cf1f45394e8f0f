/*
 * Calls UtilityPlugin's actions through Game.exec as the page would, after launching signed in to
 * Games and letting the 1 s connect run. The tests cover the interstitial counter that showAd and
 * gameOver share, score submission, the leaderboard intent, the store intents for rating, console
 * logging and the answer to an unknown action. Every second counted call schedules the
 * interstitial 3 s later. It shows only if one is loaded, and closing a shown one loads the next.
 */
package com.peldevia.archermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The plugin's actions as the page calls them, signed in to Games. */
@RunWith(RobolectricTestRunner.class)
public class PluginActionsTest {
    /**
     * rateApp opens this web page when nothing resolves the market URI.
     */
    private static final String PLAY_PAGE =
            "https://play.google.com/store/apps/details?id=com.peldevia.archermaster";

    private MainActivity activity;

    @Before
    public void launchSignedIn() {
        // This is set before launch so the Games connect at 1000 ms succeeds; otherwise the
        // sign-in dialog would be the latest dialog, which the null checks and interstitial()
        // read.
        GoogleApiClient.setSignedIn(true);
        activity = Game.launch().get();
        Game.at(1000);
    }

    // Each test makes an even number of counted calls, so the count starts even in every test.
    @Test
    public void showAdShowsTheLoadedInterstitialOnEverySecondCallThreeSecondsLater() {
        // The first counted call shows nothing even after the 3 s delay; only the second call of a
        // pair schedules the interstitial.
        assertEquals("S01 cb sOK", Game.exec(activity, "showAd", "[]"));
        Game.advance(3000);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        Game.exec(activity, "showAd", "[]");
        // The ad shows 3000 ms after the second call, so at 2999 ms there is still nothing.
        Game.advance(2999);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        Game.advance(1);
        AlertDialog first = interstitial();

        // Not closed, so none is loaded: the next second call shows nothing.
        Game.exec(activity, "showAd", "[]");
        Game.exec(activity, "showAd", "[]");
        Game.advance(3000);
        // assertSame shows that no second interstitial dialog was created.
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

        // Closing it requests a new one.
        first.dismiss();
        Game.exec(activity, "showAd", "[]");
        Game.exec(activity, "showAd", "[]");
        Game.advance(3000);
        // assertNotSame tells the newly loaded ad's dialog apart from the first one.
        assertNotSame(first, interstitial());
    }

    @Test
    public void gameOverSubmitsTheScoreAndCountsTowardTheInterstitial() {
        String board = activity.getString(R.string.leaderboard_high_scores);
        // An empty array and a non-numeric string both answer with the JSON error, and no score is
        // submitted.
        assertEquals("F08 cb sJSON error", Game.exec(activity, "gameOver", "[]"));
        assertEquals("F08 cb sJSON error", Game.exec(activity, "gameOver", "[\"many\"]"));
        assertEquals(Collections.emptyList(), Games.Leaderboards.getSubmittedScores(board));

        // showAd and a valid gameOver make a pair, so the gameOver is the second counted call and
        // its interstitial shows 3 s later.
        Game.exec(activity, "showAd", "[]");
        assertEquals("S01 cb sOK", Game.exec(activity, "gameOver", "[42]"));
        assertEquals(Arrays.asList(42L), Games.Leaderboards.getSubmittedScores(board));
        Game.advance(3000);
        interstitial();
    }

    @Test
    public void showLeaderBoardStartsTheLeaderboardScreen() {
        // Signed in, the action shows a toast and starts the Games leaderboard screen, instead of
        // the error toast seen in MainActivityTest.
        Game.exec(activity, "showLeaderBoard", "[]");

        assertEquals("Showing leader board", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(activity.getString(R.string.leaderboard_high_scores),
                started.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void rateAppOpensTheMarketOrElseThePlayStorePage() {
        // With checkActivities on, starting an intent that nothing resolves fails, so each step
        // registers only the handlers it wants present.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle(PLAY_PAGE);
        Game.exec(activity, "rateApp", "[]");
        assertEquals("Going to Google Play", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse(PLAY_PAGE), shadowOf(activity).getNextStartedActivity().getData());

        // Once the market URI also resolves, rateApp prefers it to the web page.
        handle("market://details?id=com.peldevia.archermaster");
        Game.exec(activity, "rateApp", "[]");
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void logOnConsolesLogsAndUnknownActionsAreInvalid() {
        assertEquals("S01 cb sOK", Game.exec(activity, "logOnConsoles", "[\"level 3 cleared\"]"));
        // The message is logged at ERROR level under the tag literally named tag.
        assertTrue(ShadowLog.getLogsForTag("tag").stream()
                .anyMatch(item -> item.type == Log.ERROR && item.msg.equals("level 3 cleared")));

        // An action name the plugin does not know, here fly, answers with Invalid action.
        assertEquals("F07 cb sInvalid action", Game.exec(activity, "fly", "[]"));
    }

    /**
     * Asserts that the latest dialog is a showing interstitial, recognised by its Advertisement
     * message, and returns it so tests can compare or dismiss it.
     */
    private static AlertDialog interstitial() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Advertisement", shadowOf(dialog).getMessage());
        return dialog;
    }

    /**
     * Registers a store activity for ACTION_VIEW of the given URI, so the activity can start it
     * while checkActivities is on.
     */
    private void handle(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}

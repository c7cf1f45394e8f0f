/*
 * Runs MainActivity on a fixed screen so that pixel sizes are exact, and checks what the first
 * launch builds: the hidden ad container with its four banners, the stored launch count, and the
 * plugin reached through Cordova's bridge. It also checks the rule for the Chartboost
 * interstitial. The launch count lives in the archerMasterMain shared preferences, which
 * launchCount writes directly to stand for earlier launches.
 */
package com.peldevia.archermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * xxhdpi is 3 px per dp, so the 360x640 dp screen is 1080x1920 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {
    @Test
    public void startBuildsTheHiddenAdContainerAndRegistersThePlugin() {
        MainActivity activity = Game.launch().get();

        // 1080x1920 px: the container is 1080 x 180, centred, and waits at -360 below the bottom.
        FrameLayout container = Game.container(activity);
        FrameLayout.LayoutParams params = Game.params(container);
        assertEquals(1080, params.width);
        // 180 px is 60 dp at 3 px per dp, and the hidden bottom margin is twice that, -360.
        assertEquals(180, params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(-360, params.bottomMargin);
        assertEquals(420, params.leftMargin);
        // Four children: MoPub at index 0, then the Amazon, MM and AdMob banners at Game's indices
        // 1 to 3, each parked one height above the container.
        assertEquals(4, container.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(-180, Game.params(container.getChildAt(i)).topMargin);
        }
        // The first launch stores 1, counting up from the default of 0.
        assertEquals(1, activity.getSharedPreferences("archerMasterMain", Context.MODE_PRIVATE)
                .getInt("launchCount", 0));
        assertTrue(CoreUtility.isAdFeatureEnabled());
        assertTrue(CoreUtility.isAdvancedFunctionAvailable());

        // The page's call reaches UtilityPlugin through config.xml's feature.
        assertEquals("S01 cb sOK", Game.exec(activity, "showLeaderBoard", "[]"));
        assertEquals(activity.getString(R.string.leader_board_error), ShadowToast.getTextOfLatestToast());
        // Signed out, it starts a connect at once, which asks to sign in.
        Game.advance(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void chartboostShowsOnEveryThirdLaunchOncePerProcessAndBackClosesIt() {
        // Launch counts 1, 3 and 6 are tried. Only the third opens the interstitial, so its first
        // back press closes the ad instead of finishing the activity. The sixth is also a multiple
        // of three, but an interstitial has already shown in this process.
        MainActivity first = Game.launch().get();
        Game.advance(100);
        first.onBackPressed();
        assertTrue(first.isFinishing());

        // Storing 2 makes the next launch the third, since each launch adds one.
        launchCount(2);
        MainActivity third = Game.launch().get();
        Game.advance(100);
        third.onBackPressed();
        assertFalse(third.isFinishing());
        third.onBackPressed();
        assertTrue(third.isFinishing());

        launchCount(5);
        MainActivity sixth = Game.launch().get();
        Game.advance(100);
        sixth.onBackPressed();
        assertTrue(sixth.isFinishing());
    }

    /**
     * commit writes synchronously, so the count is stored before the next launch reads it.
     */
    private static void launchCount(int count) {
        RuntimeEnvironment.getApplication().getSharedPreferences("archerMasterMain", Context.MODE_PRIVATE)
                .edit().putInt("launchCount", count).commit();
    }
}

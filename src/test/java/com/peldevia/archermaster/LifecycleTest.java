/*
 * Checks how the activity's lifecycle reaches CoreUtility. A Flurry session runs from start to
 * stop. The Games connect waits 1000 ms after the first start and 500 ms after later starts.
 * Stopping closes the open sign-in dialog, and destroy removes the MoPub banner from the
 * container. The second test shows that CoreUtility.onStart with another activity moves the ad
 * container into that activity's content view.
 */
package com.peldevia.archermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void lifecycleReachesFlurryGamesAndTheBanners() {
        ActivityController<MainActivity> controller = Game.launch();
        MainActivity activity = controller.get();
        assertTrue(FlurryAgent.isSessionActive());

        // Games connects 1000 ms after the first start; signed out, that asks to sign in.
        Game.at(999);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Game.at(1000);
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(signIn.isShowing());
        assertEquals(activity.getString(R.string.login_google_play_games),
                shadowOf(signIn).getMessage());

        controller.pause().stop();
        assertFalse(signIn.isShowing());
        assertFalse(FlurryAgent.isSessionActive());

        // Later starts connect after 500 ms.
        controller.restart().resume();
        Game.advance(499);
        // assertSame shows that no new dialog was built in the first 499 ms after the restart; one
        // more millisecond brings a fresh one.
        assertSame(signIn, ShadowAlertDialog.getLatestAlertDialog());
        Game.advance(1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        controller.pause().stop().destroy();
        // Only MoPub's banner is checked for, at every index, since the other banners may remain
        // in the container.
        for (int i = 0; i < Game.container(activity).getChildCount(); i++) {
            assertFalse(Game.container(activity).getChildAt(i) instanceof MoPubView);
        }
    }

    @Test
    public void startOfAnotherActivityMovesTheContainerToIt() {
        MainActivity activity = Game.launch().get();
        View container = Game.container(activity);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();

        // The captured container object is the one found under the other activity's content view,
        // so onStart moves the view rather than building a new one.
        CoreUtility.onStart(other);

        assertSame(other.findViewById(android.R.id.content), container.getParent());
    }
}

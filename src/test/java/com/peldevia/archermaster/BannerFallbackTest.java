/*
 * Checks that a banner whose reload fails passes the reveal on to the next one, in the order
 * Amazon, MM, AdMob, and that no dismissal toast appears while the activity is stopped.
 */
package com.peldevia.archermaster;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.amazon.device.ads.AdLayout;
import com.millennialmedia.android.MMAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerFallbackTest {
    @Test
    public void failedReloadsHandTheRevealOnAndStoppedActivityGetsNoToast() {
        ActivityController<MainActivity> controller = Game.launch();
        FrameLayout container = Game.container(controller.get());
        int height = Game.params(container).height;

        // The Amazon banner reloads every 50 s; its failure clears it, so MM comes first.
        AdLayout.setNoFill(true);
        // At the 120 s reveal, only MM has a zero top margin; the failed Amazon banner and AdMob
        // wait one height above.
        Game.at(120000);
        assertEquals(-height, Game.params(container.getChildAt(Game.AMAZON)).topMargin);
        assertEquals(0, Game.params(container.getChildAt(Game.MM)).topMargin);
        assertEquals(-height, Game.params(container.getChildAt(Game.ADMOB)).topMargin);

        // MM's reload at 180 s fails too; the reveal after the hide takes AdMob.
        MMAdView.setNoFill(true);
        // Stopping before 571 s means the second reveal happens while the activity is stopped: the
        // margins still change, but the toast count stays at zero.
        controller.pause().stop();
        Game.at(571000);
        assertEquals(0, Game.params(container).bottomMargin);
        assertEquals(0, Game.params(container.getChildAt(Game.ADMOB)).topMargin);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}

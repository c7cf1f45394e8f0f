/*
 * Follows the banner container through one launch by moving Robolectric's clock to a second either
 * side of each expected change. The container waits below the bottom and is revealed at 120 s,
 * with the Amazon banner in place and the other two banners a height above it. The dismissal toast
 * first shows between 129 and 131 s, and a third has shown by 151 s. The container hides at 210 s
 * and comes back at 570 s.
 */
package com.peldevia.archermaster;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BannerCycleTest {
    // Each layout pass moves Robolectric's clock by a frame, so times are checked a second either side.
    @Test
    public void revealsTheAmazonBannerToastsThreeTimesThenHidesAndComesBack() {
        FrameLayout container = Game.container(Game.launch().get());
        // Hidden is minus twice the container's height, so a banner that is not shown sits at half
        // of that, one height above the container.
        int hidden = -2 * Game.params(container).height;

        Game.at(119000);
        assertEquals(hidden, Game.params(container).bottomMargin);
        Game.at(121000);
        assertEquals(0, Game.params(container).bottomMargin);
        assertEquals(0, Game.params(container.getChildAt(Game.AMAZON)).topMargin);
        assertEquals(hidden / 2, Game.params(container.getChildAt(Game.MM)).topMargin);
        assertEquals(hidden / 2, Game.params(container.getChildAt(Game.ADMOB)).topMargin);

        Game.at(129000);
        assertEquals(0, ShadowToast.shownToastCount());
        Game.at(131000);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Click this advertisement to dismiss it", ShadowToast.getTextOfLatestToast());
        Game.at(151000);
        assertEquals(3, ShadowToast.shownToastCount());

        Game.at(209000);
        assertEquals(0, Game.params(container).bottomMargin);
        Game.at(211000);
        assertEquals(hidden, Game.params(container).bottomMargin);
        Game.at(569000);
        assertEquals(hidden, Game.params(container).bottomMargin);
        Game.at(571000);
        assertEquals(0, Game.params(container).bottomMargin);

        // By 700 s the second reveal has passed with no new toast, so the count stays at three
        // rather than rising with each reveal.
        Game.at(700000);
        assertEquals(3, ShadowToast.shownToastCount());
    }
}

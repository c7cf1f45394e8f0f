/*
 * Checks which interactions hide the revealed banner container. A touch released inside it while
 * the Amazon banner is loaded, a click on the AdMob banner, or a click on the MM banner hides it
 * within 3.5 s. A release just above it, a press with no release, or a release after the Amazon
 * banner has failed leaves it up. Each test launches and waits for the reveal at 121 s, and the
 * @After clears the static no-fill flag so later tests load normally.
 */
package com.peldevia.archermaster;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchDismissTest {
    private MainActivity activity;
    private FrameLayout container;

    @After
    public void fillAgain() {
        AdLayout.setNoFill(false);
    }

    @Test
    public void touchReleasedInsideTheContainerHidesItThreeSecondsLater() {
        revealed();
        touch(MotionEvent.ACTION_UP, 1);
        // Released at 121 s, the container is still up at 123.5 s and down by 124.5 s, so it hides
        // about 3 s after the touch.
        Game.at(123500);
        assertEquals(0, Game.params(container).bottomMargin);
        Game.at(124500);
        assertEquals(-2 * Game.params(container).height, Game.params(container).bottomMargin);
    }

    @Test
    public void touchOutsidePressOrNoAmazonBannerHidesNothing() {
        revealed();
        touch(MotionEvent.ACTION_UP, -1);
        touch(MotionEvent.ACTION_DOWN, 1);
        Game.at(125000);
        assertEquals(0, Game.params(container).bottomMargin);

        // With no fill, the Amazon reload due by 150 s fails, and after that a release inside no
        // longer hides the container.
        AdLayout.setNoFill(true);
        Game.at(151000);
        touch(MotionEvent.ACTION_UP, 1);
        Game.at(155000);
        assertEquals(0, Game.params(container).bottomMargin);
    }

    @Test
    public void openedAdMobBannerAndTappedMmBannerHideTheContainer() {
        revealed();
        // A click on the AdMob banner hides the container too, without any touch passing through
        // dispatchTouchEvent.
        container.getChildAt(Game.ADMOB).performClick();
        Game.at(124500);
        assertEquals(-2 * Game.params(container).height, Game.params(container).bottomMargin);

        // Hidden at about 124 s, the container returns about 360 s later, the same gap as the hide
        // at 210 s and return at 570 s in BannerCycleTest.
        Game.at(485000);
        assertEquals(0, Game.params(container).bottomMargin);
        container.getChildAt(Game.MM).performClick();
        Game.at(488500);
        assertEquals(-2 * Game.params(container).height, Game.params(container).bottomMargin);
    }

    private void revealed() {
        activity = Game.launch().get();
        container = Game.container(activity);
        Game.at(121000);
        assertEquals(0, Game.params(container).bottomMargin);
    }

    /** Touches the middle of the container (1) or just above it (-1). */
    private void touch(int action, int where) {
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        float x = location[0] + container.getWidth() / 2f;
        // A positive where picks the container's centre; otherwise the touch lands 5 px above its
        // top edge, outside its bounds.
        float y = where > 0 ? location[1] + container.getHeight() / 2f : location[1] - 5;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // The event is sent through the activity, so MainActivity.dispatchTouchEvent hands it to
        // CoreUtility before normal dispatch.
        activity.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool once dispatch has finished with it.
        event.recycle();
    }
}

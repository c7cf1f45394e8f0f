package com.peldevia.archermaster;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndRunsThePluginThroughCordova() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) content.getChildAt(1);
        assertEquals(4, container.getChildCount());

        SystemWebView webView = (SystemWebView) content.getChildAt(0);
        webView.getCordovaWebView().getPluginManager().exec("UtilityPlugin", "showLeaderBoard", "cb1", "[]");
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.leader_board_error), ShadowToast.getTextOfLatestToast());
    }
}

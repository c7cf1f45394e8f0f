/*
 * Calls CoreUtility's helpers directly to check the share chooser with the Play Store link, alert
 * and simple dialogs, toasts asked for from a worker thread or the main thread, and formatted log
 * lines under the tag named tag.
 */
package com.peldevia.archermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAndMessagesTest {
    @Test
    public void shareOffersThePlayStoreLinkThroughAChooser() {
        MainActivity activity = Game.launch().get();
        // This is called directly rather than through the plugin, so only the intent it starts is
        // checked.
        CoreUtility.showShareDialog(activity);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // ACTION_CHOOSER carries the real share intent in EXTRA_INTENT; its subject and title both
        // hold the name Rolling Ball.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Rolling Ball", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Rolling Ball", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("https://play.google.com/store/apps/details?id=com.peldevia.archermaster",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void messagesReachDialogsToastsAndTheLog() throws Exception {
        MainActivity activity = Game.launch().get();

        CoreUtility.showAlert(activity, "Saved");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Saved", shadowOf(alert).getMessage());
        // makeSimpleDialog only builds the dialog and leaves showing it to the caller, unlike
        // showAlert.
        Dialog simple = CoreUtility.makeSimpleDialog(activity, "Later");
        assertFalse(simple.isShowing());

        // The toast is asked for on a plain thread; after join, the test expects it only once
        // advance(0) has run the main looper.
        Thread worker = new Thread(() -> CoreUtility.showInfoWithToast("From a worker"));
        worker.start();
        worker.join();
        Game.advance(0);
        assertEquals("From a worker", ShadowToast.getTextOfLatestToast());
        // logWithToast formats like String.format, so %d with 4 gives Level 4. On the main thread
        // it shows at once, with no looper step.
        CoreUtility.logWithToast("Level %d", 4);
        assertEquals("Level 4", ShadowToast.getTextOfLatestToast());

        CoreUtility.log("Score %d", 7);
        CoreUtility.logWithTag("Games", "connected");
        CoreUtility.prettyLog("Ads", "loaded");
        // logWithTag and prettyLog join their two arguments with a comma and a space, and all
        // three lines land under the tag named tag, in call order.
        assertEquals(Arrays.asList("Score 7", "Games, connected", "Ads, loaded"),
                ShadowLog.getLogsForTag("tag").stream().map(item -> item.msg).collect(Collectors.toList()));
    }
}

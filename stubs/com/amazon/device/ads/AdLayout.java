// Stand-in for Amazon Mobile Ads' AdLayout (an ad service, not rebuilt here): a plain banner view.
// A load reports a loaded ad to its listener on the main looper, or a failure while a test has set
// no fill.
package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLayout extends View implements Ad {
    private static boolean noFill = false;
    private AdListener listener;

    public AdLayout(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(255, 153, 0));
    }

    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        // Reports from the main looper without fetching anything, unlike Amazon's SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (noFill) {
                    listener.onAdFailedToLoad(AdLayout.this, new AdError());
                } else {
                    listener.onAdLoaded(AdLayout.this, new AdProperties());
                }
            }
        });
        return true;
    }
}

// Stand-in for Millennial Media's MMAdView (an ad service, not rebuilt here): a plain banner view.
// A request reports a completed ad to its listener on the main looper, or a failure while a test has
// set no fill; a click on the banner is its single tap.
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MMAdView extends View implements MMAd {
    private static boolean noFill = false;
    private RequestListener listener;

    public MMAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 102, 204));
    }

    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public void setApid(String apid) {
    }

    public void setMMRequest(MMRequest request) {
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void getAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (noFill) {
                    listener.requestFailed(MMAdView.this, new MMException("No fill"));
                } else {
                    listener.requestCompleted(MMAdView.this);
                }
            }
        });
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onSingleTap(this);
        }
        return handled;
    }
}

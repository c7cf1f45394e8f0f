// Stand-in for Millennial Media's MMSDK (an ad service, not rebuilt here).
package com.millennialmedia.android;

import android.content.Context;

public final class MMSDK {
    private static final int DEFAULT_AD_ID = 1897808289;

    private MMSDK() {
    }

    public static void initialize(Context context) {
    }

    public static int getDefaultAdId() {
        return DEFAULT_AD_ID;
    }
}

// Stand-in for Amazon Mobile Ads' AdRegistration (an ad service, not rebuilt here): keeps the app key.
package com.amazon.device.ads;

public final class AdRegistration {
    private static String appKey;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }
}

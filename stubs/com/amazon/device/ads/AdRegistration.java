// Stand-in for Amazon Mobile Ads' AdRegistration (an ad service, not rebuilt here): takes the app key.
package com.amazon.device.ads;

public final class AdRegistration {
    private AdRegistration() {
    }

    public static void setAppKey(String key) {
    }
}

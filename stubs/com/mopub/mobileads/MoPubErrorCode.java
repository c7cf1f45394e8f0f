// Stand-in for MoPub's MoPubErrorCode (an ad service, not rebuilt here): why a banner failed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}

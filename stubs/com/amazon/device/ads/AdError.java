// Stand-in for Amazon Mobile Ads' AdError (an ad service, not rebuilt here): a failed load.
package com.amazon.device.ads;

public class AdError {
}

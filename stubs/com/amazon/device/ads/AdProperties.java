// Stand-in for Amazon Mobile Ads' AdProperties (an ad service, not rebuilt here): a loaded ad's details.
package com.amazon.device.ads;

public class AdProperties {
}

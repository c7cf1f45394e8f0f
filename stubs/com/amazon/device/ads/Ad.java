// Stand-in for Amazon Mobile Ads' Ad (an ad service, not rebuilt here): what a listener is told about.
package com.amazon.device.ads;

public interface Ad {
}

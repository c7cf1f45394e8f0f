// Stand-in for Millennial Media's MMAd (an ad service, not rebuilt here): what a listener is told about.
package com.millennialmedia.android;

public interface MMAd {
}

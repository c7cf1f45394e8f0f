// Stand-in for Millennial Media's MMRequest (an ad service, not rebuilt here): a banner request.
package com.millennialmedia.android;

public class MMRequest {
}

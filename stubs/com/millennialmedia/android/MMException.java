// Stand-in for Millennial Media's MMException (an ad service, not rebuilt here): a failed request.
package com.millennialmedia.android;

public class MMException extends Exception {
    public MMException(String message) {
        super(message);
    }
}

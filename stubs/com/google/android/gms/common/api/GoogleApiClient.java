// Stand-in for Google Play services' GoogleApiClient (a sign-in service, not rebuilt here). There is
// no Google account here, so the client stays signed out: connect() reports SIGN_IN_REQUIRED with a
// sign-in screen as its resolution, unless a test's own call has signed it in; then it connects.
// Results arrive on the main looper, as the real client's do.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Keeps only the last callbacks and failure listener given to the builder, plus a connected flag;
 * the signed-in state is one static flag shared by every client and set only through setSignedIn,
 * a test hook the real client does not have.
 */
public class GoogleApiClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.common.api.SIGN_IN";

    private static boolean signedIn = false;

    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected = false;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /**
         * Ignored here, like the context and any scope; the real builder records each API the
         * client must connect to.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, failedListener);
        }
    }

    private GoogleApiClient(ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener failedListener) {
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
    }

    public static void setSignedIn(boolean value) {
        signedIn = value;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    return;
                }
                if (signedIn) {
                    connected = true;
                    if (connectionCallbacks != null) {
                        connectionCallbacks.onConnected(null);
                    }
                } else if (failedListener != null) {
                    failedListener.onConnectionFailed(new ConnectionResult(
                            ConnectionResult.SIGN_IN_REQUIRED, new Intent(ACTION_SIGN_IN)));
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }
}

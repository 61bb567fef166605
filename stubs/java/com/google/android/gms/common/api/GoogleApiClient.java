// Stand-in for Google Play services' GoogleApiClient (not the real library). connect() is
// asynchronous as in the real client: the outcome is posted to the main looper, and isConnected()
// turns true only when onConnected is delivered. blockingConnect() connects at once. An API that
// needs sign-in fails with a resolvable ConnectionResult until the person has accepted once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {
    /** How long await() waits for a connection in progress. */
    private static final long CONNECT_WAIT_MS = 5000;
    /** Set when the person accepts Play services' sign-in screen; disableFit revokes it. */
    private static volatile boolean signedIn;

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<Api> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        /**
         * The scope is dropped; whether sign-in is needed comes only from each Api here.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * No check for an added API, unlike the real build(), which throws IllegalStateException
         * without one.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final List<Api> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private boolean connecting;

    private GoogleApiClient(Builder builder) {
        apis = builder.apis;
        callbacks = builder.callbacks;
        failedListeners = builder.failedListeners;
    }

    /** Plays Play services' sign-in screen when the person accepts it. */
    public static void acceptSignIn() {
        signedIn = true;
    }

    /** Revokes the sign-in, as disabling an API that needs it does. */
    public static void revokeSignIn() {
        signedIn = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized boolean isConnecting() {
        return connecting;
    }

    public void connect() {
        synchronized (this) {
            if (connected || connecting) {
                return;
            }
            connecting = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionResult result = attempt();
                if (result == null) {
                    return; // disconnected before the connection was made
                }
                if (result.isSuccess()) {
                    for (ConnectionCallbacks callback : callbacks) {
                        callback.onConnected(null);
                    }
                } else {
                    for (OnConnectionFailedListener listener : failedListeners) {
                        listener.onConnectionFailed(result);
                    }
                }
            }
        });
    }

    /**
     * The timeout is ignored, and unlike the real client this does not refuse the main thread.
     */
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        synchronized (this) {
            connecting = true;
        }
        ConnectionResult result = attempt();
        // A disconnect() from another thread cancels the attempt.
        return result != null ? result : new ConnectionResult(ConnectionResult.CANCELED, null);
    }

    public synchronized void disconnect() {
        connected = false;
        connecting = false;
        notifyAll();
    }

    /** Waits for a connection in progress; true when the client is connected. */
    synchronized boolean awaitConnection() {
        long end = System.currentTimeMillis() + CONNECT_WAIT_MS;
        while (connecting && !connected && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return connected;
    }

    private synchronized ConnectionResult attempt() {
        if (!connecting) {
            return connected ? new ConnectionResult(ConnectionResult.SUCCESS, null) : null;
        }
        connecting = false;
        for (Api api : apis) {
            if (api.needsSignIn && !signedIn) {
                notifyAll();
                return new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, ConnectionResult.signInIntent());
            }
        }
        connected = true;
        notifyAll();
        return new ConnectionResult(ConnectionResult.SUCCESS, null);
    }
}

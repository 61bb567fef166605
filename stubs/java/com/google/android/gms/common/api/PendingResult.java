// Stand-in for Google Play services' PendingResult (not the real library). The result is worked out
// once the client is connected: await() waits a bounded time for a connection in progress, and a
// callback arrives on the main looper. A client that is not connected gives a failed Status.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class PendingResult<R extends Result> {
    private final GoogleApiClient client;
    private final Function<Status, R> outcome;

    public PendingResult(GoogleApiClient client, Function<Status, R> outcome) {
        this.client = client;
        this.outcome = outcome;
    }

    public R await() {
        return outcome.apply(client.awaitConnection() ? Status.SUCCESS : Status.NOT_CONNECTED);
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(outcome.apply(client.isConnected() ? Status.SUCCESS : Status.NOT_CONNECTED));
            }
        });
    }

    /**
     * The timeout is ignored; the real one gives a timed-out Status when it expires.
     */
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }
}

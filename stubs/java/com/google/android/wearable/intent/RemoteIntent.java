// Stand-in for the wearable support library's RemoteIntent (not the real library): the intent is
// handed to the watch's record in WearableNetwork, and the receiver hears RESULT_OK or RESULT_FAILED.
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.google.android.gms.wearable.WearableNetwork;

public final class RemoteIntent {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver receiver, String nodeId) {
        // No ACTION_VIEW or BROWSABLE check here, which the real call demands.
        WearableNetwork.Watch watch = WearableNetwork.find(nodeId);
        if (watch != null) {
            watch.open(intent);
        }
        if (receiver != null) {
            receiver.send(watch != null ? RESULT_OK : RESULT_FAILED, null);
        }
    }
}

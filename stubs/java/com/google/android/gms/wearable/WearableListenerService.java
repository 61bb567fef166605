// Stand-in for Google Play services' WearableListenerService (not the real library). Play
// services would deliver the watch's messages; here the run or test calls onMessageReceived.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service implements MessageApi.MessageListener {
    /**
     * Gives no binder, unlike the real service, which Play services binds to.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }
}

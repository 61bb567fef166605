/*
 * Sends a fixed message to a connected node after a start command. onCreate builds a Wearable
 * client and, on a background thread, connects briefly to record the first connected node's id in
 * nodeId. onStartCommand posts sendMessage three seconds later, and sendMessage connects again on
 * a new thread, sends to "/wear_message" and disconnects. The delay gives the lookup time to
 * finish; if nodeId is still null by then, nothing is sent.
 */
package com.priteren.rattle.interactive_sound.watchface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class  WearMessageService extends WearableListenerService {
    /**
     * Each blocking connect waits at most 100 ms; without a connection by then, the lookup or send
     * is skipped.
     */
    private static final long CONNECTION_TIME_OUT_MS = 100;
    private static final String WEARABLE_DATA_PATH = "/wear_message";
    private static final String MESSAGE = "Hello Wear!";
    private String nodeId;
    private GoogleApiClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("DataMap", "onCreate: " );
        initApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DataMap", "onDestroy: " );
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The Handler is bound to the thread calling onStartCommand, which is the main thread for
        // a service, so sendMessage starts there and hands its blocking work to a new thread.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendMessage();
            }
        },3000);

        return super.onStartCommand(intent, flags, startId);
    }

    private void initApi() {
        client = getGoogleApiClient(this);
        retrieveDeviceNode();
    }

    private GoogleApiClient getGoogleApiClient(Context context) {
        return new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build();
    }

    private void retrieveDeviceNode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a connection there is nothing to look up, and nodeId stays null.
                if (!client.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS).isSuccess()) {
                    return;
                }
                NodeApi.GetConnectedNodesResult result =
                        Wearable.NodeApi.getConnectedNodes(client).await();
                List<Node> nodes = result.getNodes();
                // With no connected nodes nodeId stays null and sendMessage does nothing.
                if (nodes.size() > 0) {
                    // Only the first node in the returned list is used, so the list order decides
                    // which device receives the message.
                    nodeId = nodes.get(0).getId();
                    Log.e("node ", nodeId );
                }
                // Disconnects after the lookup; sendMessage connects again when it needs the
                // client.
                client.disconnect();
            }
        }).start();
    }
    private void sendMessage() {
        if (nodeId != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!client.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS).isSuccess()) {
                        return;
                    }
                    // await blocks this worker thread until the send result arrives, and the
                    // client is disconnected after that.
                    Wearable.MessageApi.sendMessage(client, nodeId, WEARABLE_DATA_PATH, "Hello World".getBytes()).await();
                    Log.e("DataMap", "Message send" );
                    client.disconnect();
                }
            }).start();
        }
    }
}

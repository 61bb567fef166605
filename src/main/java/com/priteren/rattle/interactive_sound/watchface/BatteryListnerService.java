/*
 * Polls a paired node for its battery level and stores it on this device. On creation a background
 * init task builds the Wearable client, blocks on a capability lookup to pick a node, and
 * registers a capability listener and this object as a message listener. When that task finishes,
 * a poller task sends a request message every ten minutes. Replies arrive in onMessageReceived,
 * are parsed as JSON, and their "capacity" value is written to the "battery" preferences under
 * "phnbattery". mListeningForMessages records whether the listeners are registered so that
 * teardown removes them, and onDestroy cancels both tasks before disconnecting the client.
 */
package com.priteren.rattle.interactive_sound.watchface;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.io.UnsupportedEncodingException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BatteryListnerService extends WearableListenerService implements MessageApi.MessageListener {

    private static final String TAG = "Battery";

    private static final String BATTERY_INFO_CAPABILITY_NAME = "battery_info";
    private static final String BATTERY_INFO_MESSAGE_PATH = "/battery_info";
    private static final String PREFS_NAME = "Battmon";
    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes between the poller's requests; the sleep
     * follows each request, so the first request goes out as soon as the poller starts.
     */
    private static final int REFRESH_PERIOD = 10 * 60 * 1000; // milliseconds
    private static final boolean MSG_DEBUG = false;

    // Google API data model components
    private GoogleApiClient mGoogleApiClient;

    // Batt info viz components
    private TextView mBatteryPercentageText;
    /**
     * Holds the last reply that parsed as JSON and stays null until the first successful parse;
     * onStartCommand and onDestroy write it to preferences again.
     */
    private JSONObject mLastBatteryInfo;

    // App data model components
    private String batteryInfoNodeId = null;
    /**
     * A new poller is created only when this field is null or the current one reports cancelled.
     */
    private BatteryMonitorTask mMonitorTask;
    private InitBatteryMonitorTask mInitTask;
    /**
     * Kept in a field because removal must pass the same listener instance that was registered.
     */
    private CapabilityApi.CapabilityListener mCapabilityListener;
    private boolean mListeningForMessages = false;

    // Google API init
    protected synchronized void buildGoogleApiClient() {
        // connect() only starts the connection; setupBatteryInfo runs right after on the same
        // background thread and blocks on await for its lookup.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();

        mGoogleApiClient.connect();
    }

    // Retrieve the battery info capability
    private void setupBatteryInfo() {
        // await blocks until the lookup returns, so this must run off the main thread, as it does
        // inside InitBatteryMonitorTask; FILTER_REACHABLE limits the result to reachable nodes.
        CapabilityApi.GetCapabilityResult result =
                Wearable.CapabilityApi.getCapability(
                        mGoogleApiClient, BATTERY_INFO_CAPABILITY_NAME,
                        CapabilityApi.FILTER_REACHABLE).await();

        // The first node choice comes from this lookup; later changes to the set of nodes with the
        // capability replace it through the listener below.
        updateBatteryInfoCapability(result.getCapability());

        // Add a listener for updates on the batt info node
        mCapabilityListener =
                new CapabilityApi.CapabilityListener() {
                    @Override
                    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
                        updateBatteryInfoCapability(capabilityInfo);
                    }
                };

        Wearable.CapabilityApi.addCapabilityListener(
                mGoogleApiClient,
                mCapabilityListener,
                BATTERY_INFO_CAPABILITY_NAME);

        // Add a listener for updates from the handheld
        Wearable.MessageApi.addListener(mGoogleApiClient, this);
        // Set only after both listeners are added, so onDestroy removes them only when they were
        // registered.
        mListeningForMessages = true;
    }

    // Pick the best node for battery infos
    private void updateBatteryInfoCapability(CapabilityInfo capabilityInfo) {
        // Each capability change recomputes the node from scratch, so when no node remains
        // batteryInfoNodeId becomes null and requests are skipped until one returns.
        Set<Node> connectedNodes = capabilityInfo.getNodes();
        batteryInfoNodeId = pickBestNodeId(connectedNodes);
    }

    // Prefer a nearby node, otherwise take the last one seen
    private String pickBestNodeId(Set<Node> nodes) {
        String bestNodeId = null;

        // Example: nodes iterated as A (not nearby) then B (nearby) give B; A and C, both not
        // nearby, give whichever comes last in the set's iteration order; an empty set gives null.
        for (Node node : nodes) {
            Log.i(TAG, "Chosen " + node.getDisplayName() + " as node");

            if (node.isNearby()) {
                bestNodeId = node.getId();
                break;
            }

            bestNodeId = node.getId();
        }
        return bestNodeId;
    }

    // Send a request message to trigger a response
    private void requestBatteryInfo() {
        // With no node chosen yet, the request is skipped without any log, and the poller tries
        // again on its next cycle ten minutes later.
        if (batteryInfoNodeId != null) {
            // sendMessage returns at once and the outcome arrives in the callback below, which
            // only logs failures, so a lost request just means no reply for this cycle.
            PendingResult<MessageApi.SendMessageResult> result =
                    Wearable.MessageApi.sendMessage(
                            mGoogleApiClient,
                            batteryInfoNodeId,
                            BATTERY_INFO_MESSAGE_PATH,
                            "sup".getBytes());

            result.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {

                @Override
                public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
                    if (!sendMessageResult.getStatus().isSuccess()) {
                        Log.e(TAG, "Send unsuccessful to node " + batteryInfoNodeId);
                    }
                }
            });
        }
    }

    // Callback invoked with the messages from the handheld
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Stays "" if decoding fails; new JSONObject("") then throws JSONException, which leaves
        // batteryInfoJson null.
        String batteryInfo = "";

        try {
            batteryInfo = new String(messageEvent.getData(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

        JSONObject batteryInfoJson = null;
        try {
            batteryInfoJson = new JSONObject(batteryInfo);
            // Only a successful parse replaces the cached reply, so a malformed message keeps the
            // previous value in mLastBatteryInfo.
            mLastBatteryInfo = batteryInfoJson;
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }

        // When parsing failed batteryInfoJson is null here; the empty catch absorbs whatever
        // saveBatteryLevel throws for it.
        try {
            saveBatteryLevel(batteryInfoJson);
        } catch (Exception e) {
        }
    }
    @SuppressLint("SetTextI18n")
    private void saveBatteryLevel(JSONObject batteryInfoJson) {
        try {
            // Example: the payload {"capacity":57} stores "57" under "phnbattery"; a payload
            // without "capacity" throws JSONException, which is logged, and nothing is written.
            int batteryLevel = batteryInfoJson.getInt("capacity");

            SharedPreferences battery=getSharedPreferences("battery",MODE_PRIVATE);
            SharedPreferences.Editor bat=battery.edit();
            bat.putString("phnbattery",String.valueOf(batteryLevel));
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            bat.apply();
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }
    // Battery info monitor task
    private class BatteryMonitorTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // cancel(true) from onDestroy interrupts the sleep and ends the task through the
            // InterruptedException branch; the isCancelled check handles a cancellation that
            // arrives while a request is being sent.
            while (!isCancelled()) {
                requestBatteryInfo();
                try {
                    Thread.sleep(REFRESH_PERIOD);
                } catch (InterruptedException e) {
                    return null;
                }
            }

            Log.d(TAG, "Monitor canceled");
            return null;
        }
    }

    // Component initializer task (always chained with the monitor task)
    private class InitBatteryMonitorTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            Log.v(TAG, "Initializing Google API");
            // Both steps run on this task's background thread, and setupBatteryInfo uses the
            // client built here, so their order matters.
            buildGoogleApiClient();

            Log.v(TAG, "Initializing battery info");
            setupBatteryInfo();

            Log.v(TAG, "Finished initialization");
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            Log.v(TAG, "Launching battery poller");

            // Launch monitor task
            if (mMonitorTask == null || mMonitorTask.isCancelled()) {
                mMonitorTask = new BatteryMonitorTask();
                mMonitorTask.execute();
            }
        }

        // Runs instead of onPostExecute when the service was destroyed first: the poller is not
        // launched, and what a setup that ran registered is released here.
        @Override
        protected void onCancelled(Void v) {
            if (mGoogleApiClient != null) {
                Wearable.MessageApi.removeListener(mGoogleApiClient, BatteryListnerService.this);
                Wearable.CapabilityApi.removeCapabilityListener(
                        mGoogleApiClient, mCapabilityListener, BATTERY_INFO_CAPABILITY_NAME);
                mListeningForMessages = false;
                mGoogleApiClient.disconnect();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Run the task
        mInitTask = new InitBatteryMonitorTask();
        // Setup runs asynchronously, so the checks below may run before the init task has assigned
        // the client or the poller, in which case they do nothing.
        mInitTask.execute();

        // Make sure we are listening for messages
        if (mGoogleApiClient != null && !mListeningForMessages) {
            Wearable.MessageApi.addListener(mGoogleApiClient, this);
            mListeningForMessages = true;
        }

        // Make sure the monitor task is running
        if (mMonitorTask != null && mMonitorTask.isCancelled()) {
            mMonitorTask = new BatteryMonitorTask();
            mMonitorTask.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mMonitorTask != null) {
            // Passing true interrupts the poller's sleep, so it ends without waiting out the
            // ten-minute period.
            mMonitorTask.cancel(true);
        }
        // A setup still running then ends in onCancelled instead of launching the poller.
        mInitTask.cancel(false);

        // Writes the last parsed level again so preferences hold it at teardown.
        if (mLastBatteryInfo != null) {
            saveBatteryLevel(mLastBatteryInfo);
        }

        if (mListeningForMessages) {
            Wearable.MessageApi.removeListener(mGoogleApiClient, this);
            Wearable.CapabilityApi.removeCapabilityListener(
                    mGoogleApiClient, mCapabilityListener, BATTERY_INFO_CAPABILITY_NAME);
            mListeningForMessages = false;
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command sends one extra request outside the ten-minute cycle, provided a node
        // is known.
        requestBatteryInfo();

        if (mLastBatteryInfo != null) {
            saveBatteryLevel(mLastBatteryInfo);
        }

        // Make sure the monitor task is running
        if (mMonitorTask != null && mMonitorTask.isCancelled()) {
            mMonitorTask = new BatteryMonitorTask();
            mMonitorTask.execute();
        }

        return super.onStartCommand(intent, flags, startId);
    }

}

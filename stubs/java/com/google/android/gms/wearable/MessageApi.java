// Stand-in for Google Play services' MessageApi (not the real library): a message is delivered to
// the target watch's record in WearableNetwork. A message from the watch goes to the service that
// the manifest names for its path, as Play services does; the run or test plays that part.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.function.Function;

public class MessageApi {
    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    public static class SendMessageResult implements Result {
        private final Status status;

        SendMessageResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, final String nodeId, final String path, final byte[] data) {
        return new PendingResult<>(client, new Function<Status, SendMessageResult>() {
            @Override
            public SendMessageResult apply(Status status) {
                WearableNetwork.Watch watch = WearableNetwork.find(nodeId);
                if (!status.isSuccess()) {
                    return new SendMessageResult(status);
                }
                if (watch == null) {
                    return new SendMessageResult(Status.UNKNOWN_NODE);
                }
                watch.receive(new MessageEvent("phone", path, data));
                return new SendMessageResult(Status.SUCCESS);
            }
        });
    }

    /**
     * Registers nothing, so this listener never hears a message, unlike the real API.
     */
    public void addListener(GoogleApiClient client, MessageListener listener) {
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
    }
}

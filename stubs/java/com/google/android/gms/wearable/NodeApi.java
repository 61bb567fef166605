// Stand-in for Google Play services' NodeApi (not the real library).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class NodeApi {
    public static class GetConnectedNodesResult implements Result {
        private final Status status;
        private final List<Node> nodes;

        GetConnectedNodesResult(Status status, List<Node> nodes) {
            this.status = status;
            this.nodes = nodes;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public List<Node> getNodes() {
            return nodes;
        }
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        return new PendingResult<>(client, new Function<Status, GetConnectedNodesResult>() {
            @Override
            public GetConnectedNodesResult apply(Status status) {
                return new GetConnectedNodesResult(status,
                        status.isSuccess() ? WearableNetwork.nodes() : Collections.<Node>emptyList());
            }
        });
    }
}

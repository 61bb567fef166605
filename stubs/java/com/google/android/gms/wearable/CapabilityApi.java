// Stand-in for Google Play services' CapabilityApi (not the real library): the watches in
// WearableNetwork that declare a capability.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.function.Function;

public class CapabilityApi {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    public interface CapabilityListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    public static class GetCapabilityResult implements Result {
        private final Status status;
        private final CapabilityInfo capability;

        GetCapabilityResult(Status status, CapabilityInfo capability) {
            this.status = status;
            this.capability = capability;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public CapabilityInfo getCapability() {
            return capability;
        }
    }

    /**
     * The filter is never read, so FILTER_REACHABLE gives what FILTER_ALL gives, while the real
     * API then keeps only reachable nodes.
     */
    public PendingResult<GetCapabilityResult> getCapability(GoogleApiClient client, final String name, int filter) {
        return new PendingResult<>(client, new Function<Status, GetCapabilityResult>() {
            @Override
            public GetCapabilityResult apply(Status status) {
                return new GetCapabilityResult(status, new CapabilityInfo(name,
                        status.isSuccess() ? WearableNetwork.nodesWith(name) : Collections.<Node>emptySet()));
            }
        });
    }

    /**
     * Returns nothing, where the real call returns a PendingResult<Status>.
     */
    public void addCapabilityListener(GoogleApiClient client, CapabilityListener listener, String capability) {
        WearableNetwork.capabilityListeners.add(new WearableNetwork.CapabilityRegistration(listener, capability));
    }

    public void removeCapabilityListener(GoogleApiClient client, CapabilityListener listener, String capability) {
        for (WearableNetwork.CapabilityRegistration registration : WearableNetwork.capabilityListeners) {
            if (registration.listener == listener && registration.capability.equals(capability)) {
                WearableNetwork.capabilityListeners.remove(registration);
            }
        }
    }
}

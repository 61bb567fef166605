// Part of the wearable data-layer stand-in (not in the real library): the watches connected to
// this phone. A run or test adds a watch here; what the phone sends to it is kept in its record.
package com.google.android.gms.wearable;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WearableNetwork {
    private static final List<Watch> watches = new CopyOnWriteArrayList<>();
    static final List<CapabilityRegistration> capabilityListeners = new CopyOnWriteArrayList<>();

    /** A listener for one capability. */
    static final class CapabilityRegistration {
        final CapabilityApi.CapabilityListener listener;
        final String capability;

        CapabilityRegistration(CapabilityApi.CapabilityListener listener, String capability) {
            this.listener = listener;
            this.capability = capability;
        }
    }

    private WearableNetwork() {
    }

    /** A connected watch and what has reached it. */
    public static final class Watch implements Node {
        private final String id;
        private final String displayName;
        private final boolean nearby;
        final Set<String> capabilities;
        private final List<MessageEvent> messages = Collections.synchronizedList(new ArrayList<MessageEvent>());
        private final List<Intent> remoteIntents = Collections.synchronizedList(new ArrayList<Intent>());

        Watch(String id, String displayName, boolean nearby, Set<String> capabilities) {
            this.id = id;
            this.displayName = displayName;
            this.nearby = nearby;
            this.capabilities = capabilities;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public boolean isNearby() {
            return nearby;
        }

        /** Messages the phone sent to this watch, oldest first. */
        public List<MessageEvent> getMessages() {
            synchronized (messages) {
                return new ArrayList<>(messages);
            }
        }

        /** Intents the phone asked this watch to open. */
        public List<Intent> getRemoteIntents() {
            synchronized (remoteIntents) {
                return new ArrayList<>(remoteIntents);
            }
        }

        void receive(MessageEvent event) {
            messages.add(event);
        }

        public void open(Intent intent) {
            remoteIntents.add(intent);
        }

        @Override
        public String toString() {
            return "Node{" + displayName + ", id=" + id + "}";
        }
    }

    /** Connects a watch and tells the capability listeners that care about it. */
    public static Watch addWatch(String id, String displayName, boolean nearby, String... capabilities) {
        Watch watch = new Watch(id, displayName, nearby, new HashSet<>(Arrays.asList(capabilities)));
        watches.add(watch);
        for (CapabilityRegistration registration : capabilityListeners) {
            final String capability = registration.capability;
            if (watch.capabilities.contains(capability)) {
                final CapabilityApi.CapabilityListener listener = registration.listener;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCapabilityChanged(new CapabilityInfo(capability, nodesWith(capability)));
                    }
                });
            }
        }
        return watch;
    }

    /** Disconnects every watch and forgets the phone's listeners. */
    public static void reset() {
        watches.clear();
        capabilityListeners.clear();
    }

    static List<Node> nodes() {
        return new ArrayList<Node>(watches);
    }

    static Set<Node> nodesWith(String capability) {
        Set<Node> nodes = new LinkedHashSet<>();
        for (Watch watch : watches) {
            if (watch.capabilities.contains(capability)) {
                nodes.add(watch);
            }
        }
        return nodes;
    }

    public static Watch find(String id) {
        for (Watch watch : watches) {
            if (watch.getId().equals(id)) {
                return watch;
            }
        }
        return null;
    }
}

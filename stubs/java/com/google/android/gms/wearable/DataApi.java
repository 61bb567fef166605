// Stand-in for Google Play services' DataApi (not the real library). This app sends no data items,
// so a listener is only kept.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataApi {
    private final List<DataListener> listeners = new CopyOnWriteArrayList<>();

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        listeners.remove(listener);
    }
}

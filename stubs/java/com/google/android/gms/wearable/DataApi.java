// Stand-in for Google Play services' DataApi (not the real library). This app sends no data items,
// so no data events are ever delivered to a listener.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

public class DataApi {
    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
    }
}

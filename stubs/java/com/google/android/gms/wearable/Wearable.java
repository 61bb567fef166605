// Stand-in for Google Play services' Wearable entry point (not the real library).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {
    public static final Api API = new Api("Wearable.API", false);
    public static final NodeApi NodeApi = new NodeApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final CapabilityApi CapabilityApi = new CapabilityApi();
    public static final DataApi DataApi = new DataApi();

    private Wearable() {
    }
}

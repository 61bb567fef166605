// Stand-in for Google Play services' wearable Node (not the real library).
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}

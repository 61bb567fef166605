// Stand-in for Google Play services' DataEventBuffer (not the real library).
package com.google.android.gms.wearable;

public class DataEventBuffer {
}

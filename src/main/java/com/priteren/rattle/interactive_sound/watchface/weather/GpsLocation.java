/*
 * A started service that turns GPS fixes into a place name and stores it in shared preferences.
 * onCreate makes the Geocoder. onStartCommand feeds the last known fix through onLocationChanged
 * and then registers this object for GPS updates. Each fix is geocoded there, and onDestroy
 * unregisters the object.
 */
package com.priteren.rattle.interactive_sound.watchface.weather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Follows the device location and saves its place name ("City, Country") as "location" in the
 * "settings" preferences, where both weather services read it. Runs until it is stopped.
 */
public class GpsLocation extends Service implements LocationListener {
    private static final String TAG = "GpsLocation";
    /**
     * Ten minutes (600000 ms) and 1000 m, passed to requestLocationUpdates as the minimum time and
     * distance between fixes.
     */
    private static final long MIN_UPDATE_MS = 10 * 60 * 1000;
    private static final float MIN_UPDATE_METRES = 1000;
    private LocationManager locationManager;
    private Geocoder geocoder;

    @Override
    public void onCreate() {
        super.onCreate();
        geocoder = new Geocoder(this, Locale.getDefault());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // The cached fix gives a place name at once, without waiting for the first fresh one.
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_UPDATE_MS, MIN_UPDATE_METRES, this);
        } catch (SecurityException e) {
            Log.e(TAG, "No location permission", e);
            stopSelf();
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // One result is asked for, and only the first address is used.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            String place = address.getLocality();
            // With no locality nothing is written, so the previous place name stays.
            if (place == null) {
                return;
            }
            // A missing country leaves the locality alone, e.g. "Paris" rather than "Paris,
            // France".
            if (address.getCountryName() != null) {
                place += ", " + address.getCountryName();
            }
            getSharedPreferences("settings", MODE_PRIVATE).edit().putString("location", place).apply();
        } catch (IOException e) {
            Log.e(TAG, "No place name for the location", e);
        }
    }

    @Override
    public void onDestroy() {
        // Null when onStartCommand never ran.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started; binding yields no interface.
        return null;
    }
}

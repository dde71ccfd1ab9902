package com.talvarex.com.talvarex.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known fix of the GPS provider, or else of the network provider, where the
 * provider is enabled and has one. Without the location permission there is no fix.
 */
public class GPSTracker {
    public double latitude = 0.0;
    public double longitude = 0.0;
    private boolean mCanGetLocation = false;

    public GPSTracker(Context context) {
        try {
            LocationManager manager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
            for (String provider : providers) {
                Location location = manager.isProviderEnabled(provider)
                        ? manager.getLastKnownLocation(provider) : null;
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    mCanGetLocation = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return mCanGetLocation;
    }
}

// Stand-in for Google Play services' LocationServices (com.google.android.gms.location), which no
// registry here serves: API and FusedLocationApi.getLastLocation. The last location is answered
// from Android's LocationManager: the newer of the GPS and network last known locations.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final class FusedLocationProviderApi {

        /**
         * Null when neither provider knows a location; SecurityException without the fine
         * location permission.
         */
        public Location getLastLocation(GoogleApiClient client) {
            Context context = client.getContext();
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("ACCESS_FINE_LOCATION is not granted");
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (gps == null || network == null) {
                return gps != null ? gps : network;
            }
            return gps.getTime() >= network.getTime() ? gps : network;
        }
    }
}

/*
 * Keeps the latest position in the latitude and longitude fields. They start at the last known fix
 * and are overwritten by onLocationChanged whenever a registered provider reports a new one. The
 * instance is itself the listener given to requestLocationUpdates, so it stays registered, and its
 * fields keep changing, until stopUsingGPS is called. Callers check canGetLocation first, then
 * read the coordinates.
 */
package br.com.welvanix.branovia.mg.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Current device position from the LocationManager. The constructor takes the last known fix of
 * the GPS provider (else the network provider) and keeps listening for new fixes until
 * stopUsingGPS. canGetLocation is false when neither provider is enabled or location access is
 * not allowed.
 */
public class GPSTracker implements LocationListener {

    // Atualizações a cada 10 metros ou 1 minuto.
    private static final long DISTANCIA_MINIMA_METROS = 10;
    /**
     * 1000 * 60 = 60000 ms, used together with DISTANCIA_MINIMA_METROS in each update request.
     */
    private static final long TEMPO_MINIMO_MS = 1000 * 60;

    private final LocationManager locationManager;
    private boolean canGetLocation = false;
    private Location location;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        try {
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled)
                return;

            // Set before any fix exists, so it can be true while latitude and longitude are still
            // 0.
            canGetLocation = true;
            if (isGPSEnabled) {
                // Updates go to the main looper, so onLocationChanged runs on the main thread
                // whatever thread built the tracker.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        TEMPO_MINIMO_MS, DISTANCIA_MINIMA_METROS, this, Looper.getMainLooper());
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // The network provider is registered only when GPS is off or has no last fix; with a
            // GPS fix in hand, only GPS is listened to.
            if (location == null && isNetworkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        TEMPO_MINIMO_MS, DISTANCIA_MINIMA_METROS, this, Looper.getMainLooper());
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // Location access was denied; latitude and longitude are assigned only after every
            // call above succeeds, so they stay 0 here.
            canGetLocation = false;
            e.printStackTrace();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0 until a fix is known.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location novaLocalizacao) {
        location = novaLocalizacao;
        latitude = novaLocalizacao.getLatitude();
        longitude = novaLocalizacao.getLongitude();
    }

    /**
     * Provider changes after construction are ignored, so canGetLocation keeps the value set by
     * getLocation.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}

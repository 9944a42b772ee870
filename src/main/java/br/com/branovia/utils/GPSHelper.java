package br.com.branovia.utils;

import android.content.Context;
import android.location.Location;

import br.com.branovia.camerax.gps.GPSHelper1;

/**
 * App-wide GPS listener: Inicializa starts GPS updates once (through GPSHelper1), and getLocation
 * gives the latest fix, or null before the first one.
 */
public class GPSHelper {

    private static final GPSHelper instance = new GPSHelper();

    private GPSHelper1 gps;

    private GPSHelper() {
    }

    public static GPSHelper getInstance() {
        return instance;
    }

    public synchronized void Inicializa(Context context) {
        if (gps == null) {
            gps = new GPSHelper1(context.getApplicationContext());
            gps.inicializar();
        }
    }

    public synchronized Location getLocation() {
        return gps == null ? null : gps.getLocation();
    }
}

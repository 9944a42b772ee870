/*
 * Tracks the device's latest GPS fix and checks whether a point lies within a radius of it. The
 * constructor gets the LocationManager, inicializar registers locationListener for GPS updates,
 * and the listener stores each fix in location and keeps enabled in step with the provider.
 * dentroDoRaio reads that shared location, so it returns false until a first fix arrives, and
 * destroy unregisters the same listener.
 */
package br.com.branovia.camerax.gps

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log

class GPSHelper1(context: Context) {
    private var context: Context? = null
    private val locationManager: LocationManager
    var location: Location? = null
    var enabled: Boolean = false
    private val TAG = "GPSHelper"


    init {
        this.context = context
        locationManager = this.context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    fun dentroDoRaio(latitude: Double, longitude: Double, raio: Int): Boolean {
        if (location == null) {
            return false
        }
        val location1 = Location("")
        location1.longitude = longitude
        location1.latitude = latitude

        // distanceTo returns metres, so raio is taken in metres, and a point exactly raio metres
        // away counts as inside.
        return location1.distanceTo(location!!) <= raio
    }

    val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location1: Location) {
            enabled = true
            this@GPSHelper1.location = location1
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
            Log.i(TAG, "onProviderEnabled: ")
            enabled = true

        }

        override fun onProviderDisabled(provider: String) {
            enabled = false
        }
    }

    @SuppressLint("MissingPermission")
    fun inicializar() {
        try {
            // Passing zero minimum time and distance asks for every fix the provider reports.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, locationListener)
        } catch (ex: Exception) {
            Log.e(TAG, "inicializar: ", ex)
            enabled = false
        }
    }

    fun destroy() {
        try {
            locationManager!!.removeUpdates(locationListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

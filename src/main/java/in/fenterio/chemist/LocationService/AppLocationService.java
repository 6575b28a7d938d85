/*
 * Registers itself as a listener for one provider, returns that provider's cached fix straight
 * away, and keeps any later fix in the location field. The first update removes the listener, so
 * each getLocation call asks for at most one fresh fix, and onDestroy removes it as well.
 */
package in.fenterio.chemist.LocationService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Hands out the last known position of one location provider, asking that provider for a fresh
 * fix. Used by registration (Register) and the BA screens.
 */
public class AppLocationService extends Service implements LocationListener {

    private static final long MIN_DISTANCE_FOR_UPDATE = 10;
    /**
     * 1000 × 60 × 2 = 120000 ms, which is two minutes; together with the 10 m distance these are
     * the minimum time and distance between updates passed to requestLocationUpdates.
     */
    private static final long MIN_TIME_FOR_UPDATE = 1000 * 60 * 2;

    protected LocationManager locationManager;
    Location location;

    public AppLocationService() {
    }

    /**
     * Used when callers build the class as a plain object; the system-created service takes the
     * no-argument constructor and obtains its manager lazily in getLocation.
     */
    public AppLocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
    }

    /**
     * The provider's last fix, or null when the provider is off or has none.
     */
    public Location getLocation(String provider) {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        }
        try {
            if (locationManager.isProviderEnabled(provider)) {
                // Without location permission these calls throw SecurityException, which is
                // logged, and null is then returned.
                locationManager.requestLocationUpdates(provider, MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);
                // Returned before the requested update can arrive, so this is the cached fix and
                // not the fresh one.
                location = locationManager.getLastKnownLocation(provider);
                return location;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}

/*
 * Tracks the device position through the platform LocationManager. getLocation registers this
 * object for updates from each enabled provider and seeds latitude and longitude from a last known
 * fix; later updates overwrite them. The class runs either as a started service or as a plain
 * object built with a caller's Context, and in both cases mContext must be set before getLocation
 * runs. getAddress reverse-geocodes the stored coordinates.
 */
package in.fenterio.chemist;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's current position: from the network provider's last fix, else GPS's, keeping
 * both providers' updates coming while the service runs. Screens create it with a Context and
 * read getLatitude()/getLongitude()/getAddress() at once; Reciever starts it as a service.
 */
public class lat_long_service extends Service implements LocationListener {

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    /**
     * Set by the Context constructor or by onStartCommand; both getLocation and getAddress use it.
     */
    private Context mContext;
    Location location;
    double latitude;
    double longitude;
    boolean canGetLocation = false;
    protected LocationManager locationManager;

    /**
     * The platform creates services through this no-argument constructor.
     */
    public lat_long_service() {
    }

    public lat_long_service(Context context) {
        this.mContext = context;
        // Reads a fix at once, so the getters have values as soon as construction returns,
        // provided some provider had a last known fix.
        getLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mContext = this;
        getLocation();
        // START_NOT_STICKY: if the process is killed, the system does not restart the service
        // until it is started again.
        return START_NOT_STICKY;
    }

    public Location getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // canGetLocation becomes true when either provider is enabled, even if neither has a
            // fix yet.
            if (isGPSEnabled || isNetworkEnabled) {
                canGetLocation = true;
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    setLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                }
                if (isGPSEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    // The GPS provider's last fix is used only when the network provider gave
                    // none.
                    if (location == null) {
                        setLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return location;
    }

    private void setLocation(Location fix) {
        // Null fixes are ignored, so the last good coordinates stay; with no fix yet, both
        // coordinates stay 0.0.
        if (fix != null) {
            location = fix;
            latitude = fix.getLatitude();
            longitude = fix.getLongitude();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * The postal address of the current position (at most one).
     */
    public List<Address> getAddress() throws IOException {
        // Asks for at most one result; with no fix yet, this looks up 0.0, 0.0.
        return new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
        stopUsingGPS();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        setLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }
}

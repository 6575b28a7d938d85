/*
 * Looks up the device location on a background thread and hands it to listener callbacks that
 * subclasses may override. doInBackground checks which providers are on and subscribes this
 * listener to the network provider. Only when the network provider has no cached fix does it
 * subscribe to GPS, and it stores any cached coordinates in latitude and longitude. It then
 * subscribes to the best enabled provider, passes the cached GPS fix to onLocationChanged and
 * returns that same fix. Every callback here is empty.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

public abstract class Lat_long extends AsyncTask<Context,Void,Location> implements LocationListener {
    Context ctx;
    Location location;
    LocationManager locationManager;
    Context mContext;
    boolean isGPSEnabled = false;


    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;

    @Override
    protected Location doInBackground(Context... contexts) {

        Criteria criteria;
        // Uses the first context passed to execute, so execute needs at least one context.
        locationManager = (LocationManager) contexts[0]
                .getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        isNetworkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With both providers off, neither is asked for updates and canGetLocation stays false,
        // yet the best-provider step below still runs.
        if (!isGPSEnabled && !isNetworkEnabled) {
        } else {
            this.canGetLocation = true;
            if (isNetworkEnabled) {
                // Updates arrive on the main looper, so callbacks run on the UI thread rather than
                // this worker thread, at most every 60000 ms or 10 m.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                if (locationManager != null) {
                    location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            }
            // If GPS enabled, get latitude/longitude using GPS Services
            if (isGPSEnabled) {
                // GPS is only tried when the network provider left no cached fix.
                if (location == null) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
            }
        }


        // Creating a criteria object to retrieve provider
        criteria = new Criteria();

        // Getting the name of the best provider
        String provider = locationManager.getBestProvider(criteria, true);

        // The result is the cached GPS fix, not the network fix read above, so it can be null even
        // when latitude and longitude were set.
        Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if(lastLocation != null)
        {
            // call callback
            onLocationChanged(lastLocation);
        }

        // Getting Current Location
        if (provider != null) {
            // getBestProvider was asked for enabled providers only and returns null when none is
            // on, so no request is made then; otherwise updates come every 20000 ms with no
            // distance limit.
            locationManager.requestLocationUpdates(provider, 20000, 0, this, Looper.getMainLooper());
        }

        return lastLocation;
    }

    @Override
    protected void onPostExecute(Location location) {
        super.onPostExecute(location);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Set only from cached fixes in doInBackground; they stay 0.0 when there is none.
     */
    double latitude;
    double longitude;

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute
    @Override
    public void onLocationChanged(Location location) {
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
}

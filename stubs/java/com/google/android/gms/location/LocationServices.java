// Stand-in for Play services' LocationServices (Play services are not part of this build): the
// settings check asks the device's LocationManager instead of Play services.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class LocationServices {

    public static final Api API = new Api();

    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    public static final class SettingsApi {

        /**
         * A high-accuracy request needs the GPS provider; any other needs some location provider.
         * When the device has none of them, nothing can be fixed here; when they are only off,
         * the user can turn them on.
         */
        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                           LocationSettingsRequest request) {
            LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            boolean highAccuracy = false;
            for (LocationRequest r : request.getLocationRequests()) {
                highAccuracy |= r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY;
            }
            int code;
            if (lm == null || lm.getAllProviders().isEmpty()) {
                code = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
            } else {
                boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean satisfied = highAccuracy ? gps : (gps || network);
                code = satisfied ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
            }
            return new PendingResult<>(new LocationSettingsResult(new Status(code)));
        }
    }
}

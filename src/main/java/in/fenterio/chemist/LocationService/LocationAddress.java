/*
 * Reverse-geocodes one coordinate pair off the main thread, because Geocoder.getFromLocation
 * blocks on a lookup. The result returns as a Message aimed at the given handler, so it is
 * processed on the handler's thread; readers should check what and read the bundle only when what
 * is 1.
 */
package in.fenterio.chemist.LocationService;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the postal address of a position on a background thread and hands it to the handler:
 * what = 1 with "address", "zipcode", "city" and "state" when found, what = 0 otherwise.
 */
public class LocationAddress {

    private static final String TAG = "LocationAddress";

    public static void getAddressFromLocation(final double latitude, final double longitude,
                                              final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                // The message is taken from the shared pool and given its target before the
                // lookup, so every outcome, including failure, gets delivered.
                Message message = Message.obtain();
                message.setTarget(handler);
                try {
                    // At most one match is requested.
                    List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        StringBuilder sb = new StringBuilder();
                        // Joins every address line with newlines, so lines "A" and "B" give
                        // "A\nB". When the address has no lines, the max index is -1, the loop
                        // never runs and the string stays empty.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            sb.append(i == 0 ? "" : "\n").append(address.getAddressLine(i));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("address", sb.toString());
                        bundle.putString("zipcode", address.getPostalCode());
                        bundle.putString("city", address.getLocality());
                        bundle.putString("state", address.getAdminArea());
                        message.what = 1;
                        message.setData(bundle);
                    } else {
                        message.what = 0;
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Unable to connect to Geocoder", e);
                    message.what = 0;
                }
                message.sendToTarget();
            }
        };
        thread.start();
    }
}

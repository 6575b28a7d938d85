/*
 * Sets up a Google Map screen and fills the lists lat and Name with coordinates and labels from
 * one of three sources. If the "issaleslatlongcalled" preference is true, sales tracker lists are
 * read from HashUtils.gettrackerdata() and the preference is cleared. Otherwise the FLAGSELECTED
 * extra chooses. "all" takes the lists held by one of the two approval activities, picked by
 * "isApproveChemistMapCalled". "delivery" builds one jittered point from stored latitude and
 * longitude strings. All of this runs in one try block, so any exception is printed and the screen
 * stays open.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import in.fenterio.chemist.utils.HashUtils;

import java.util.ArrayList;

/**
 * This activity shows the track of sales ppl on Map
 *
 */

public class MapActivity extends FragmentActivity {

	private ArrayList<LatLng> lat;
	public static ArrayList<LatLng> locations;

	private ArrayList<String> Name;
	double longi, lati;

	GoogleMap googleMap;
	Context ctx;
	String name = "";
	String salePersName = "";
	String latitude, longitude;
	ArrayList<String> Username = new ArrayList<String>();
	ArrayList<String> latlongcollection = new ArrayList<String>();
	CameraUpdate cameraPos;
	String lat_selected, lon_selected, Name_selected;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
    public static ArrayList<LatLng> locationslalong;
	public static ArrayList<String> salesperstrackerName,salesperstrackerH_id,salesperstrackerEmp_id;
	double dblatitude, dblongitude;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists from Lollipop on, and the colour only takes effect with system
		// bar backgrounds drawn and translucent status cleared.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(this.getResources().getColor(R.color.my_statusbar_color));
		}
		setContentView(R.layout.mapactivirty);
		ctx = this;
		lat = new ArrayList<LatLng>();
		Name = new ArrayList<String>();
		coords = new ArrayList<>();
		locations = new ArrayList<>();
		pref = ctx.getSharedPreferences("zomed_pref", MODE_PRIVATE);
		edit = pref.edit();

		lat.clear();
		Name.clear();
		try {
			initilizeMap();
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);
			// Returning true consumes the click, so the map's default handling is skipped and the
			// info window is shown only by the explicit call.
			googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					marker.showInfoWindow();
					return true;
				}
			});
			boolean issalesCalled = pref.getBoolean("issaleslatlongcalled",false);
			if(issalesCalled){
				locationslalong = new ArrayList<>();
				salesperstrackerName = new ArrayList<>();
				salesperstrackerH_id = new ArrayList<>();
				salesperstrackerEmp_id = new ArrayList<>();
				// Each list is fetched by its key from the map that gettrackerdata() returns. The
				// casts are unchecked.
				locationslalong = (ArrayList) HashUtils.gettrackerdata().get("locationslalong");
				salesperstrackerName = (ArrayList) HashUtils.gettrackerdata().get("salesperstrackerName");
				salesperstrackerH_id = (ArrayList) HashUtils.gettrackerdata().get("salesperstrackerH_id");
				salesperstrackerEmp_id = (ArrayList) HashUtils.gettrackerdata().get("salesperstrackerEmp_id");
				// After the loop both doubles hold the last entry's coordinate; an empty list
				// leaves them unchanged.
				for (int i=0;i<locationslalong.size();i++) {
					dblatitude = locationslalong.get(i).latitude;
					dblongitude = locationslalong.get(i).longitude;
				}
				// Clearing the flag means the next opening takes the FLAGSELECTED path, unless
				// something sets it again.
				edit.putBoolean("issaleslatlongcalled",false);
				edit.commit();
			}else {
				final String FlagSelected = getIntent()
						.getStringExtra("FLAGSELECTED");
				// A missing FLAGSELECTED extra makes this call throw. The catch below stops it,
				// and the lists stay empty.
				if (FlagSelected.equals("all")) {
					boolean isfrommain = pref.getBoolean("isApproveChemistMapCalled",false);
					if(isfrommain){
						// The fields now point to the activity's own list objects, not to copies.
						lat = Approveorderactivityforchemist.locations;
						Name = Approveorderactivityforchemist.UserName;
						// The flag is reset so that the next "all" opening uses the stockist
						// lists, unless it is set again.
						edit.putBoolean("isApproveChemistMapCalled",false);
						edit.commit();
					}else{
						lat = Approveorderactivityforstockist.locations; // coordinates
						Name = Approveorderactivityforstockist.UserName; // Name
					}
				} else if (FlagSelected.equals("delivery")) {
					latitude = pref.getString("latitude", "");
					longitude = pref.getString("longitude", "");
					Name_selected = SendPushNotification.Name;
					// An empty stored string makes parseDouble throw NumberFormatException. The
					// catch absorbs it, and no point is added.
					lati = Double.parseDouble(latitude);
					longi = Double.parseDouble(longitude);
					double[] randLocation = createRandLocation(lati, longi);
					lat.add(new LatLng(randLocation[0], randLocation[1]));
					Name.add(Name_selected);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves each coordinate by (random − 0.5) / 500, which is within ±0.001 degrees. For example,
	 * latitude 19.0 with a random draw of 0.75 gives 19.0 + 0.25 / 500 = 19.0005. The third slot
	 * is a height of 150 ± 5, but the caller uses only the first two.
	 */
	private double[] createRandLocation(double latitude, double longitude) {

		double[] ret = new double[3];

		ret[0] = latitude + (Math.random() - 0.5) / 500; // y
		ret[1] = longitude + (Math.random() - 0.5) / 500; // x
		ret[2] = 150 + (Math.random() - 0.5) * 10; // z, height

		return ret;
	}

	/**
	 * Only checks googleMap and shows a toast when it is null.
	 */
	private void initilizeMap() {
		if (googleMap == null) {
			Toast.makeText(getApplicationContext(),
					"Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
		}
	}

	private ArrayList<LatLng> coords;

	private void handleNewLocation(Location location) {
		double currentLatitude = location.getLatitude();
		double currentLongitude = location.getLongitude();
	}

}

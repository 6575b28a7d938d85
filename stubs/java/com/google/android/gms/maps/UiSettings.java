// Stand-in for Play services' maps UiSettings (the maps renderer is not part of this build): the
// map's control and gesture switches.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControls = true;
    private boolean myLocationButton = true;
    private boolean compass = true;
    private boolean rotateGestures = true;
    private boolean zoomGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}

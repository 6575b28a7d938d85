// Stand-in for Play services' maps Marker (the maps renderer is not part of this build): a point
// on the map whose info window can be shown.
package com.google.android.gms.maps.model;

public final class Marker {

    private boolean infoWindowShown;

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}

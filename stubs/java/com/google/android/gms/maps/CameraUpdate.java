// Stand-in for Play services' maps CameraUpdate (the maps renderer is not part of this build):
// the code only keeps a field of this type.
package com.google.android.gms.maps;

public final class CameraUpdate {
}

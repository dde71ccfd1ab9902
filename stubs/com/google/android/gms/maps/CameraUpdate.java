// Stand-in for Google Maps' CameraUpdate (play-services-maps can't run here): a move of the
// camera to a target, a zoom level, or a zoom step.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final boolean byStep;

    CameraUpdate(LatLng target, float zoom, boolean byStep) {
        this.target = target;
        this.zoom = zoom;
        this.byStep = byStep;
    }
}

// Stand-in for the Tencent map SDK (native map renderer, Android-only): a camera move, applied to the current position.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoomBy;

    CameraUpdate(LatLng target, float zoomBy) {
        this.target = target;
        this.zoomBy = zoomBy;
    }

    CameraPosition apply(CameraPosition from, float minZoom, float maxZoom) {
        LatLng newTarget = target != null ? target : from.target;
        float zoom = Math.max(minZoom, Math.min(maxZoom, from.zoom + zoomBy));
        return new CameraPosition(newTarget, zoom);
    }
}

// Stand-in for the Tencent map SDK (native map renderer, Android-only): a marker placed on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Copies the options once and only reads them back, while the SDK's Marker can still be moved,
 * retitled and removed.
 */
public class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final Object tag;
    private final float anchorU;
    private final float anchorV;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.tag = options.tag;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public Object getTag() {
        return tag;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}

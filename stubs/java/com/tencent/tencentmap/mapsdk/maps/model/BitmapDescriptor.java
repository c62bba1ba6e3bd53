// Stand-in for the Tencent map SDK (native map renderer, Android-only): a marker icon, kept as a drawable resource id.
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}

// Stand-in for the Tencent map SDK's MapView (native map renderer, Android-only): a FrameLayout that lays the
// markers out as icons at their Web-Mercator position around the camera target; it draws no map tiles.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MapView extends FrameLayout {

    private TencentMap map;
    private float lastTouchX;
    private float lastTouchY;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(v -> getMap().mapClicked(toLatLng(lastTouchX, lastTouchY)));
    }

    public TencentMap getMap() {
        if (map == null) {
            map = new TencentMap(this);
        }
        return map;
    }

    /**
     * The lifecycle methods are empty in this stub; the SDK's MapView needs them forwarded to
     * start, pause and release its renderer.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Only drops the marker views in this stub; the SDK's onDestroy also frees the native map.
     */
    public void onDestroy() {
        removeAllViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            lastTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    void addMarkerView(Marker marker) {
        ImageView icon = new ImageView(getContext());
        if (marker.getIcon() != null) {
            icon.setImageResource(marker.getIcon().getResId());
        }
        icon.setContentDescription(marker.getTitle());
        icon.setTag(marker);
        icon.setOnClickListener(v -> getMap().markerClicked(marker));
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getTag() instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) child.getTag();
            if (marker.getPosition() == null) {
                continue;
            }
            double[] p = toScreen(marker.getPosition());
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int l = (int) Math.round(p[0] - marker.getAnchorU() * w);
            int t = (int) Math.round(p[1] - marker.getAnchorV() * h);
            child.layout(l, t, l + w, t + h);
        }
    }

    private double worldSize() {
        CameraPosition camera = getMap().getCameraPosition();
        return 256 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density;
    }

    private static double[] project(LatLng latLng, double size) {
        double x = (latLng.longitude + 180) / 360 * size;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private double[] toScreen(LatLng latLng) {
        double size = worldSize();
        double[] p = project(latLng, size);
        double[] c = project(getMap().getCameraPosition().target, size);
        return new double[]{p[0] - c[0] + getWidth() / 2.0, p[1] - c[1] + getHeight() / 2.0};
    }

    private LatLng toLatLng(float screenX, float screenY) {
        double size = worldSize();
        double[] c = project(getMap().getCameraPosition().target, size);
        double x = c[0] + screenX - getWidth() / 2.0;
        double y = c[1] + screenY - getHeight() / 2.0;
        double lon = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lon);
    }
}

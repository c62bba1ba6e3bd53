// Stand-in for the Tencent location SDK (device location service, Android-only): reports the device's last known
// location from Android's LocationManager (city from Geocoder when it has one) to the listener on the given looper,
// or an error code when there is none.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TencentLocationManager {
    private static final int ERROR_NO_LOCATION = 1;
    private static TencentLocationManager instance;

    private final Context context;
    private final Set<TencentLocationListener> listeners = new HashSet<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Reports the last known location once; the listener stays registered until removeUpdates. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        // The request is ignored in this stub, so no interval applies and the location is reported
        // only once, whereas the SDK keeps reporting at the request's interval.
        listeners.add(listener);
        new Handler(looper).post(() -> {
            if (listeners.contains(listener)) {
                report(listener);
            }
        });
        // Always 0 in this stub; the SDK returns a nonzero code when it cannot register the
        // request.
        return 0;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        new Handler(looper).post(() -> report(listener));
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    private void report(TencentLocationListener listener) {
        Location last = lastKnownLocation();
        if (last == null) {
            listener.onLocationChanged(null, ERROR_NO_LOCATION, "no last known location");
            return;
        }
        TencentLocation location = new TencentLocation(last.getLatitude(), last.getLongitude(),
                cityOf(last.getLatitude(), last.getLongitude()));
        listener.onLocationChanged(location, TencentLocation.ERROR_OK, "");
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no location permission for this provider
            }
        }
        return best;
    }

    private String cityOf(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoder backend reachable
        }
        return "";
    }
}

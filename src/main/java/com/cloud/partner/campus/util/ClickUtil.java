package com.cloud.partner.campus.util;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * True when at least 500 ms passed since the last accepted click (or the clock restarted since
     * then); that click is then recorded.
     */
    public static synchronized boolean check() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL || now < lastClickTime) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}

package com.cloud.partner.campus.personalcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.cloud.partner.campus.util.ClickUtil;

import java.lang.reflect.Field;

/**
 * Taps for the group E job tests. ButterKnife's click listeners ignore every tap after one until a
 * task that tap posted to the main looper has run, and the app's ClickUtil ignores taps within half
 * a second of the last one it let through; both keep that in static fields, while Robolectric drops
 * the looper's tasks and restarts the clock for every test. So each test starts by letting taps
 * through again.
 */
public final class Taps {
    private Taps() {
    }

    public static void allowTaps() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and runs what the tap posted to the main looper. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with this id on the screen or in a dialog shown over it. */
    public static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView().findViewById(id));
    }
}

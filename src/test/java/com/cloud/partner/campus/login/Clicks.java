package com.cloud.partner.campus.login;

import static com.cloud.partner.campus.JobSupport.waitUntil;

import android.view.View;

import com.cloud.partner.campus.util.ClickUtil;

/**
 * Clicks for the job tests of group A. ButterKnife's click listeners ignore clicks until a runnable
 * they post runs on the main looper; a test that ends before it runs leaves clicks off for the next.
 */
public final class Clicks {
    private Clicks() {
    }

    /** Clicks the view and runs what the click posted, as the device would before the next tap. */
    public static void tap(View view) {
        view.performClick();
        waitUntil(() -> true);
    }

    /**
     * Turns clicks back on after an earlier test left them off, and forgets the last click the app's
     * double-tap guard (ClickUtil) saw: the test clock starts at the same time in every test.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

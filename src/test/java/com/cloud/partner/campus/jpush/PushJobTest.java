/*
 * Calls MyJpushMessageReceiver.onReceive directly with a notificationExtras JSON string, as a
 * tapped notification would deliver it, and follows the intents it starts. With MainActivity.isRun
 * false, the receiver is expected to start MainActivity, which then opens the screen for the push
 * type. While MainActivity is running, the push screens start without that step. The push types
 * used here: 13 with order_no opens that order, 12 the gifts, 8 the order list and 1 the system
 * notices; empty extras still start the app.
 */
package com.cloud.partner.campus.jpush;

import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.message.MessageFragment;
import com.cloud.partner.campus.message.notice.SystemNoticeActivity;
import com.cloud.partner.campus.personalcenter.order.OrderActivity;
import com.cloud.partner.campus.personalcenter.order.OrderInfoActivity;
import com.cloud.partner.campus.personalcenter.wallet.gift.MyGiftActivity;
import com.cloud.partner.campus.sp.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J91 opening the app from a push notification (MyJpushMessageReceiver, then MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void anOrderOrAGiftPushStartsTheAppAndOpensTheOrderOrTheGifts() {
        JobSupport.signIn("13990291001");
        // isRun is set to false explicitly before each cold-start push, so the receiver treats the
        // app as not running.
        MainActivity.isRun = false;
        open("{\"type\":13,\"order_no\":\"F2091001\"}");

        Intent start = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        // MainActivity, not the receiver, forwards to OrderInfoActivity with the order number and
        // from-user type 1.
        Intent order = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("F2091001", order.getStringExtra(OrderInfoActivity.KEY_ORDER_ID));
        assertEquals(1, order.getIntExtra(OrderInfoActivity.KEY_FROM_USER_TYPE, 0));
        // The first MainActivity is torn down before the gift push, so the gift intent is read
        // from a freshly built MainActivity.
        controller.pause().stop().destroy();

        open("{\"type\":12}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        assertEquals(MyGiftActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushWithoutExtrasStillStartsTheApp() {
        JobSupport.signIn("13990291003");
        MainActivity.isRun = false;
        open("");

        Intent start = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void whileTheAppRunsPushesOpenTheOrdersOrTheNotices() {
        JobSupport.signIn("13990291002");
        SpManager.getInstance().setIsFind(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        try {
            // Pushes are sent only after the message tab's fragment has a view.
            waitUntil(() -> messageTab(main) != null);

            open("{\"type\":8}");
            Intent orders = shadowOf(app()).getNextStartedActivity();
            assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
            // The order list is started from the application context and carries
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((orders.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

            open("{\"type\":1}");
            // The notice screen is started from the running MainActivity, not from the
            // application.
            assertEquals(SystemNoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Destroys the activity even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /** The user taps a notification whose extras are these. */
    private static void open(String extras) {
        // Uses a new receiver for each call, given the application context, with the extras string
        // under notificationExtras.
        new MyJpushMessageReceiver().onReceive(app(), new Intent().putExtra("notificationExtras", extras));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the first MessageFragment in MainActivity's fragment manager whose view exists, or
     * null.
     */
    private static Fragment messageTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}

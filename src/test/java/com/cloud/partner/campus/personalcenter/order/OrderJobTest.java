/*
 * Covers the list of orders the signed-in user took (OrderActivity) and the list of orders they
 * posted (ReleaseActivity). It includes the round trip that picks a taker through GetListActivity
 * and the hand-off to CheckstandActivity. Orders come from helpOrder with an owner, an order
 * number, a starting status and a taker id. list(screen, 0) takes the screen's first list and
 * row(..., 0) that list's first row. State changes are asserted on the backend's "help" records
 * through field.
 */
package com.cloud.partner.campus.personalcenter.order;

import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.field;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.helpOrder;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.inScreen;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.list;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.member;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.row;
import static com.cloud.partner.campus.JobSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.get.GetListActivity;
import com.cloud.partner.campus.personalcenter.release.ReleaseActivity;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J79 orders I took (OrderActivity) and J80 orders I posted (ReleaseActivity + GetListActivity). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

    @Test
    public void takerConfirmsAPaidOrderFromTheList() {
        String owner = userId("13990279001");
        String taker = JobSupport.signIn("13990279002").getCustomer_id();
        // Status 2, with the signed-in user as taker, gives the first row of the taker's list the
        // tv_yes and tv_no actions used below.
        String order = helpOrder(owner, "F2079001", 2, taker);

        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
        row(list(screen, 0), 0).findViewById(R.id.tv_yes).performClick();
        // Confirming takes two steps: tv_yes opens a dialog, and only that dialog's tv_sure sends
        // the request that moves order_status to "3".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        waitUntil(() -> "3".equals(field("help", order, "order_status")));
    }

    @Test
    public void takerCancelsWithTheFirstReasonAndTheOrderIsOpenAgain() {
        String owner = userId("13990279003");
        String taker = JobSupport.signIn("13990279004").getCustomer_id();
        String order = helpOrder(owner, "F2079002", 2, taker);

        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class).setup().get();
        row(list(screen, 0), 0).findViewById(R.id.tv_no).performClick();
        ImageView close = (ImageView) inScreen(screen, R.id.iv_close);
        // The close icon must carry a drawable, which is checked before it is clicked.
        assertNotNull(close.getDrawable());
        close.performClick();
        // One second of main looper time passes before inScreen is asked again for the dismissed
        // dialog's confirm view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(inScreen(screen, R.id.tv_confirm_cancel));
        // Closing the dialog without confirming leaves the order at status "2".
        assertEquals("2", field("help", order, "order_status"));

        row(list(screen, 0), 0).findViewById(R.id.tv_no).performClick();
        inScreen(screen, R.id.tv_confirm_cancel).performClick();

        // A taker's cancel sets order_status to "1" and clears receive_customer_id to an empty
        // string, so the order can be taken again.
        waitUntil(() -> "1".equals(field("help", order, "order_status")));
        assertEquals("", field("help", order, "receive_customer_id"));
    }

    @Test
    public void publisherPicksATakerAndIsSentToPay() {
        String owner = JobSupport.signIn("13990280001").getCustomer_id();
        String taker = userId("13990280002");
        String order = helpOrder(owner, "F2080001", 1, "");
        // The taker is added as a member of the help order under its order number, which gives the
        // picker list a row to choose.
        member("help", order, "F2080001", taker, "1");

        ReleaseActivity screen = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        RecyclerView orders = list(screen, 0);
        row(orders, 0).findViewById(R.id.tv_yes).performClick();
        // The picker is started for a result; the test builds GetListActivity from the same intent
        // and hands the picker's result intent back with receiveResult, because Robolectric does
        // not pass results between activities by itself.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GetListActivity.class.getName(), pick.intent.getComponent().getClassName());

        GetListActivity takers = Robolectric.buildActivity(GetListActivity.class, pick.intent).setup().get();
        row(takers.findViewById(R.id.recyclerView), 0).performClick();
        // A row must be selected before btn_sure, which sets the picker's result intent read on
        // the next line.
        takers.findViewById(R.id.btn_sure).performClick();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(takers).getResultIntent());

        // After the result arrives, order_status becomes "7" and the picked user is stored as
        // receive_customer_id.
        waitUntil(() -> "7".equals(field("help", order, "order_status")));
        assertEquals(taker, field("help", order, "receive_customer_id"));
        // The same row's tv_yes then shows the pay text; tapping it starts CheckstandActivity with
        // order_no "F2080001" and order_pay_type "1".
        waitUntil(() -> screen.getString(R.string.text_personal_release_order_pay)
                .equals(((TextView) row(orders, 0).findViewById(R.id.tv_yes)).getText().toString()));
        row(orders, 0).findViewById(R.id.tv_yes).performClick();
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckstandActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("F2080001", checkout.getStringExtra("order_no"));
        assertEquals("1", checkout.getStringExtra("order_pay_type"));
    }
}

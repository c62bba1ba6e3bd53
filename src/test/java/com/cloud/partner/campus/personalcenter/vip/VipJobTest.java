/*
 * Follows opening and renewing VIP. The button on VipHomeActivity shows whether the user is VIP,
 * and tapping it starts RechargeVipActivity. Choosing a plan there creates a pay_order and starts
 * the checkout. The non-VIP test checks the checkout intent's amount and pay type and the order's
 * kind in the backend. The VIP test seeds a level and an end date and checks that the date reaches
 * the plans screen as an extra.
 */
package com.cloud.partner.campus.personalcenter.vip;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J66: open or renew VIP: pick a plan, an order goes to the checkout. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nonVipPicksAPlanAndTheOrderGoesToTheCheckout() {
        String id = JobSupport.signIn("13800066001").getCustomer_id();
        VipHomeActivity home = Robolectric.buildActivity(VipHomeActivity.class).setup().get();
        // The button label appears after the user's data loads; the open-VIP text marks a user
        // without VIP.
        waitUntil(() -> text(home, R.id.tv_renewal).equals(home.getString(R.string.text_open_vip)));
        tap(home, R.id.tv_renewal);
        Intent plans = shadowOf(home).getNextStartedActivity();
        assertEquals(RechargeVipActivity.class.getName(), plans.getComponent().getClassName());

        RechargeVipActivity recharge = Robolectric.buildActivity(RechargeVipActivity.class, plans).setup().get();
        RecyclerView list = recharge.findViewById(R.id.rv_view);
        // The plans come from the server, so the test waits until all four rows exist.
        waitUntil(() -> list.getChildCount() == 4);
        // The second row is the three-month plan, which the checkout below prices at 80.
        assertEquals("3个月", ((TextView) list.getChildAt(1).findViewById(R.id.tv_vip_time)).getText().toString());
        tap(list.getChildAt(1));
        tap(recharge, R.id.tv_buy);

        waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(recharge).getNextStartedActivity();
        assertEquals(CheckstandActivity.class.getName(), checkout.getComponent().getClassName());
        // The VIP plan order carries pay type "4", while a wallet recharge carries "0".
        assertEquals("80", checkout.getStringExtra(CheckstandActivity.ORDER_AMOUNT));
        assertEquals("4", checkout.getStringExtra(CheckstandActivity.ORDER_PAY_TYPE));
        // The order-number extra links the checkout intent to the backend order record.
        JsonObject order = backend().records("pay_order").stream()
                .filter(o -> checkout.getStringExtra(CheckstandActivity.ORDER_NO).equals(o.get("order_no").getAsString()))
                .findFirst().get();
        assertEquals(id, order.get("customer_id").getAsString());
        assertEquals("vip", order.get("kind").getAsString());
    }

    @Test
    public void vipSeesTheEndDateAndRenewalCarriesIt() {
        String id = JobSupport.signIn("13800066002").getCustomer_id();
        JsonObject user = new JsonObject();
        user.addProperty("uuid", id);
        // Level 2 together with an end date makes the home screen show the renewal label.
        user.addProperty("level", 2);
        user.addProperty("vip_end_date", "2030-01-31");
        backend().putRecord("user", user);
        VipHomeActivity home = Robolectric.buildActivity(VipHomeActivity.class).setup().get();
        waitUntil(() -> text(home, R.id.tv_renewal).equals(home.getString(R.string.text_renewal)));
        // The end date is shown unchanged, followed by a suffix.
        assertEquals("2030-01-31到期", text(home, R.id.tv_vip_data));
        tap(home, R.id.tv_renewal);
        // Renewal passes the same end date to the plans screen under VIP_END_DATA.
        assertEquals("2030-01-31", shadowOf(home).getNextStartedActivity().getStringExtra(RechargeVipActivity.VIP_END_DATA));
    }
}

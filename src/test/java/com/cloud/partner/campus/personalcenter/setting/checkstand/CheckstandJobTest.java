/*
 * Drives the checkout screen against a seeded user and order, and checks what each payment choice
 * writes to the backend. openCheckout gives the user a balance of 40 and an unpaid order of 30,
 * then opens the checkout with matching intent extras. For pay type "0" the order is stored in
 * pay_order as a recharge; for pay type "1" it is stored in help with order_status 7. payOrder
 * reads the pay_order row by order number, so tests see payment_method_id and is_pay as the server
 * holds them. The WeChat test plays both the outside server and the outside app before it expects
 * the checkout to close.
 */
package com.cloud.partner.campus.personalcenter.setting.checkstand;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.wxapi.WXPayEntryActivity;
import com.cloud.partner.campus.wxapi.WeChatLoginJobTest;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J59: pay an order at the checkout; Alipay (a stand-in) answers unpaid, WeChat is an outside app
 * whose answer the test plays, and a wallet balance that covers the order pays it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckstandJobTest {

    /**
     * A signed-in user with 40 on the wallet and an unpaid order of 30 waiting for the checkout: a
     * recharge (pay type 0), or a help order waiting for its payment (pay type 1).
     */
    private CheckstandActivity openCheckout(String phone, String orderNo, String payType) {
        // The customer id from the login links the seeded user to the seeded order.
        LoginDTO login = JobSupport.signIn(phone);
        JsonObject user = new JsonObject();
        user.addProperty("uuid", login.getCustomer_id());
        user.addProperty("balance", "40");
        backend().putRecord("user", user);
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.addProperty("customer_id", login.getCustomer_id());
        order.addProperty("amount", "30");
        // A type "1" order goes into help; the later payOrder lookup for it depends on a pay_order
        // row that exists once the checkout has paid.
        if ("1".equals(payType)) {
            order.addProperty("order_status", 7);
            backend().putRecord("help", order);
        } else {
            order.addProperty("kind", "recharge");
            backend().putRecord("pay_order", order);
        }
        Intent intent = new Intent().putExtra(CheckstandActivity.ORDER_NO, orderNo)
                .putExtra(CheckstandActivity.ORDER_AMOUNT, "30").putExtra(CheckstandActivity.ORDER_PAY_TYPE, payType);
        CheckstandActivity checkout = Robolectric.buildActivity(CheckstandActivity.class, intent).setup().get();
        return checkout;
    }

    private static JsonObject payOrder(String orderNo) {
        // findFirst().get() throws if no row matches, which fails the test instead of returning
        // null.
        return backend().records("pay_order").stream()
                .filter(o -> orderNo.equals(o.get("order_no").getAsString())).findFirst().get();
    }

    @Test
    public void alipayRequestIsSentAndTheUnpaidAnswerIsShown() {
        CheckstandActivity checkout = openCheckout("13800059001", "J59A", "0");
        TextView balance = checkout.findViewById(R.id.tv_balance_number);
        waitUntil(() -> balance.getText().toString().equals(checkout.getString(R.string.text_availab_amount, "40")));
        assertEquals(checkout.getString(R.string.text_gampus_curreny_price, "30"),
                ((TextView) checkout.findViewById(R.id.tv_amunt)).getText().toString());

        tap(checkout, R.id.ll_ali_view);
        tap(checkout, R.id.tv_play);

        // The memo returned by this PayTask call with an empty order string is taken as the exact
        // text the checkout should toast for an unpaid answer.
        String unpaid = new PayTask(checkout).payV2("", true).get("memo");
        waitUntil(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        // "2" is the method id recorded after ll_ali_view was chosen; is_pay 0 shows that nothing
        // was marked paid.
        assertEquals("2", payOrder("J59A").get("payment_method_id").getAsString());
        assertEquals(0, payOrder("J59A").get("is_pay").getAsInt());
        assertNull(shadowOf(checkout).getNextStartedActivity());
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void alipayWithABalanceThatCoversTheOrderPaysItFromTheBalance() {
        // Pay type "1" is a help order of 30, against a balance of 40.
        CheckstandActivity checkout = openCheckout("13800059004", "J59D", "1");
        tap(checkout, R.id.ll_ali_view);
        // Picking the balance on top of Alipay lets a balance that covers the order pay it
        // directly: 40 − 30 leaves 10, which is asserted below.
        tap(checkout, R.id.ll_combination_view);
        tap(checkout, R.id.tv_play);

        waitUntil(checkout::isFinishing);
        assertEquals(PlaySucessActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, backend().record("user", JobSupport.userId("13800059004")).get("balance").getAsInt());
        assertEquals(1, payOrder("J59D").get("is_pay").getAsInt());
        // Paying moves the help order from order_status 7 to 2.
        assertEquals(2, backend().records("help").stream()
                .filter(h -> "J59D".equals(h.get("order_no").getAsString())).findFirst().get().get("order_status").getAsInt());
    }

    @Test
    public void wechatRequestIsSentAndWechatsAnswerStartsThePoll() {
        CheckstandActivity checkout = openCheckout("13800059003", "J59C", "0");
        tap(checkout, R.id.ll_wx_view);
        tap(checkout, R.id.tv_play);
        // A payment_method_id of "1" shows the server has recorded the WeChat request.
        waitUntil(() -> "1".equals(payOrder("J59C").get("payment_method_id").getAsString()));
        // The pay button stays disabled while the checkout waits for WeChat's answer.
        assertFalse(checkout.findViewById(R.id.tv_play).isEnabled());
        assertEquals(0, payOrder("J59C").get("is_pay").getAsInt());
        assertNull(shadowOf(checkout).getNextStartedActivity());

        // The test plays WeChat Pay: its server marks the order paid, its app answers the checkout.
        JsonObject paid = payOrder("J59C");
        // The order is marked paid before the answer is delivered, so the poll that the answer
        // starts finds it paid.
        paid.addProperty("is_pay", 1);
        backend().putRecord("pay_order", paid);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Intent answer = WeChatLoginJobTest.weChatAnswer(resp, "WXPayEntryActivity");
        // The answer can only reach WXPayEntryActivity from outside because that activity is
        // exported.
        assertTrue(checkout.getPackageManager().resolveActivity(answer, 0).activityInfo.exported);
        // The entry activity hands the response on and finishes at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        // The checkout closes once its poll sees is_pay 1.
        waitUntil(checkout::isFinishing);
    }

    @Test
    public void balanceAloneIsRefusedAndNothingIsSent() {
        CheckstandActivity checkout = openCheckout("13800059002", "J59B", "0");
        tap(checkout, R.id.ll_combination_view);
        tap(checkout, R.id.tv_play);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A balance on its own is refused on the screen; payment_method_id stays empty because no
        // request reached the server.
        assertEquals(checkout.getString(R.string.text_pls_select_pay_type), ShadowToast.getTextOfLatestToast());
        assertEquals("", payOrder("J59B").get("payment_method_id").getAsString());
    }
}

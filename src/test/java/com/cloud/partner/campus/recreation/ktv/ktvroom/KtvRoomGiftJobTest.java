/*
 * Robolectric tests of a room's gift panel against the test backend. Each test enters a room
 * through KtvRoomVisit, sets the signed-in user's coin balance with a "user" record, opens the
 * panel and waits until that balance shows. It then taps send or recharge and checks the backend's
 * "gift_log", "user" and "pay_order" records together with what the room shows. Every test sets
 * the visit field, and tearDown closes it so that only one room screen lives per test.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.CampusCurrencyTopUpDialogFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.GiftGivingDialogFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J38: send a gift in a room; J39: top up campus coins from the gift panel. */
@RunWith(RobolectricTestRunner.class)
public class KtvRoomGiftJobTest {
    /**
     * Set by each test once it has entered the room; tearDown ends that room screen's lifecycle
     * before the next test runs.
     */
    private KtvRoomVisit visit;

    @After
    public void tearDown() {
        // Stays null when a test fails before entering a room, and then there is nothing to close.
        if (visit != null) {
            visit.close();
        }
    }

    /**
     * Writes a "user" record for this uuid with the given school_currency. The panel shows the
     * balance it gets back from the backend, so this has to run before the panel opens. The
     * refusal test calls it again after opening to change only what the server holds.
     */
    private void coins(String userId, int coins) {
        JsonObject u = new JsonObject();
        u.addProperty("uuid", userId);
        u.addProperty("school_currency", coins);
        backend().putRecord("user", u);
    }

    /** Opens the gift panel and waits until the gifts and the balance show. */
    private View openGiftPanel(String balance) {
        // The gift icon opens the gift dialog; shown settles the looper first and throws if the
        // dialog is not among the room's fragments.
        visit.room.findViewById(R.id.iv_gift_view).performClick();
        View panel = visit.shown(GiftGivingDialogFragment.class).getView();
        ViewPager gifts = panel.findViewById(R.id.vp_gift);
        TextView shown = panel.findViewById(R.id.tv_top_up_number);
        // Both the pager's adapter and the balance text arrive asynchronously, so this waits for
        // both, e.g. the text "50" after coins(me, 50).
        waitUntil(() -> gifts.getAdapter() != null && balance.equals(shown.getText().toString()));
        // Measures and lays out the gift pager at 480x400 by hand so that its page views exist
        // before a test clicks inside the panel.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 480, 400);
        return panel;
    }

    /**
     * Gathers every "gift_log" record whose give_user_id is the sender; an empty list means no
     * gift was posted.
     */
    private List<JsonObject> giftsGiven(String from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : backend().records("gift_log")) {
            if (from.equals(g.get("give_user_id").getAsString())) {
                out.add(g);
            }
        }
        return out;
    }

    @Test
    public void giftGoesToTheHostAndShowsInTheRoomChat() {
        // Visitor 13903800001 enters a type "1" room owned by 13903800000, so the owner is the
        // expected receiver.
        visit = KtvRoomVisit.enter("13903800001", "13903800000", "1");
        String me = visit.me.getCustomer_id();
        coins(me, 50);
        View panel = openGiftPanel("50");
        // Sends the panel's default gift; the checks below expect gift "g1" costing one coin, so
        // the balance goes from 50 to 49.
        panel.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> giftsGiven(me).size() == 1);
        JsonObject gift = giftsGiven(me).get(0);
        assertEquals("g1", gift.get("gift_id").getAsString());
        assertEquals(KtvRoomVisit.userId("13903800000"), gift.get("receive_user_id").getAsString());
        assertEquals(49, backend().record("user", me).get("school_currency").getAsInt());
        waitUntil(() -> "49".equals(((TextView) panel.findViewById(R.id.tv_top_up_number)).getText().toString()));
        // The first chat line must name the gift, "Rose"; on failure the message lists all chat
        // lines.
        assertTrue(visit.chatLines().toString(), visit.chatLines().get(0).contains("Rose"));
    }

    @Test
    public void tooFewCoinsOpenTheTopUpInsteadOfSending() {
        // No coins call is made here, so the panel is expected to show "0".
        visit = KtvRoomVisit.enter("13903800003", "13903800002", "1");
        View panel = openGiftPanel("0");
        // With a shown balance of 0, send opens the top-up dialog, and the next lines check that
        // nothing reached "gift_log".
        panel.findViewById(R.id.tv_send).performClick();
        visit.shown(CampusCurrencyTopUpDialogFragment.class);
        assertTrue(giftsGiven(visit.me.getCustomer_id()).isEmpty());
    }

    @Test
    public void serverRefusalForShortCoinsIsShownAndNothingIsPosted() {
        visit = KtvRoomVisit.enter("13903800005", "13903800004", "1");
        String me = visit.me.getCustomer_id();
        coins(me, 50);
        View panel = openGiftPanel("50");
        // The panel still shows "50" while the server now holds 0, so only the server can refuse
        // the gift.
        coins(me, 0);
        panel.findViewById(R.id.tv_send).performClick();
        // After the refusal the panel's balance is refreshed to the server's "0".
        waitUntil(() -> "0".equals(((TextView) panel.findViewById(R.id.tv_top_up_number)).getText().toString()));
        assertEquals("Not enough campus coins", ShadowToast.getTextOfLatestToast());
        assertTrue(giftsGiven(me).isEmpty());
        assertTrue(visit.chatLines().isEmpty());
    }

    @Test
    public void topUpFromTheGiftPanelGoesToCheckoutForAnUnpaidOrder() {
        visit = KtvRoomVisit.enter("13903900001", "13903900000", "1");
        String me = visit.me.getCustomer_id();
        coins(me, 5);
        // With a balance of 5, the recharge link opens the top-up dialog, which repeats the same
        // balance.
        openGiftPanel("5").findViewById(R.id.tv_recharge).performClick();
        View topUp = visit.shown(CampusCurrencyTopUpDialogFragment.class).getView();
        assertEquals("5", ((TextView) topUp.findViewById(R.id.tv_top_up_number)).getText().toString());
        ViewPager options = topUp.findViewById(R.id.vp_currency);
        // Lays out the currency pager so that its first page, a RecyclerView grid of top-up
        // options, exists as child 0.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 400);
        RecyclerView grid = (RecyclerView) options.getChildAt(0);
        // Waits for three options. Clicking the second one (index 1) and then recharge is expected
        // to create an order of 30.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        KtvRoomVisit.laidOut(grid).getChildAt(1).performClick();
        topUp.findViewById(R.id.tv_recharge).performClick();
        // The checkout screen starts only after the order exists, so the test waits for the
        // recorded start.
        waitUntil(() -> shadowOf(visit.room).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(visit.room).getNextStartedActivity();
        assertEquals(CheckstandActivity.class.getName(), checkout.getComponent().getClassName());
        JsonObject order = null;
        // Matches the pay_order record to the intent's order_no extra; if none matches, order
        // stays null and the next assert throws.
        for (JsonObject o : backend().records("pay_order")) {
            if (o.get("order_no").getAsString().equals(checkout.getStringExtra("order_no"))) {
                order = o;
            }
        }
        assertEquals(me, order.get("customer_id").getAsString());
        assertEquals(30, order.get("amount").getAsInt());
        assertEquals(0, order.get("is_pay").getAsInt());
        // The amount also travels as the string "30" under the extra key spelled "order_amunt".
        assertEquals("30", checkout.getStringExtra("order_amunt"));
    }
}

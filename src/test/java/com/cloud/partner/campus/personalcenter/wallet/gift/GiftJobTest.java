/*
 * Covers exchanging received gifts into the balance, and the gift record tabs, under Robolectric.
 * gift(...) seeds gift_log rows in the test backend. openGifts(...) builds the gift screen and
 * waits for both its gift list and the presenter's exchange rate, which is read by reflection.
 * exchangeOne(...) walks through the count and confirm dialogs for one chosen gift. The exchange
 * tests check the dialog texts, the user's stored balance and that every received log ends up
 * flagged exchanged. The last test reads the received and given lists from the record screen's
 * fragments.
 */
package com.cloud.partner.campus.personalcenter.wallet.gift;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitForCalls;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.wallet.gift.record.GiftRecordListActivity;
import com.cloud.partner.campus.personalcenter.wallet.gift.record.GivingFragment;
import com.cloud.partner.campus.personalcenter.wallet.gift.record.ReceivedFragment;
import com.google.gson.JsonObject;
import com.zenrora.framework.mvp.AbsMVPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** J67 exchange received gifts, J68 gift records (received / given). */
@RunWith(RobolectricTestRunner.class)
public class GiftJobTest {

    /**
     * Each call stores one gift_log row with gift_type "1". Two rows with the same gift id show as
     * one row on the gift screen, which is why openGifts expects one row per distinct id.
     */
    private static void gift(String from, String to, String giftId, int amount) {
        JsonObject log = new JsonObject();
        log.addProperty("give_user_id", from);
        log.addProperty("receive_user_id", to);
        log.addProperty("gift_id", giftId);
        log.addProperty("amount", amount);
        log.addProperty("gift_type", "1");
        backend().putRecord("gift_log", log);
    }

    /**
     * The lookup goes through the decor view, so views inside dialogs are found as well as the
     * activity's own.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    /** True once the screen has the exchange rate (its confirm dialog waits on the main thread without it). */
    private static boolean rateLoaded(MyGiftActivity screen) throws ReflectiveOperationException {
        // mPresenter is declared on AbsMVPActivity, so the field is taken from that class and not
        // from MyGiftActivity.
        Field presenter = AbsMVPActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        Field rate = MyGiftPresenter.class.getDeclaredField("extractConfigDTO");
        rate.setAccessible(true);
        // A null extractConfigDTO means the exchange-rate answer has not arrived yet.
        return rate.get(presenter.get(screen)) != null;
    }

    /** Opens the gift screen and waits until it lists this many gifts and has the exchange rate. */
    private static MyGiftActivity openGifts(int rows) {
        MyGiftActivity screen = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        RecyclerView gifts = screen.findViewById(R.id.rv_gift);
        // Waits for exactly this many laid-out rows, one per distinct gift id seeded.
        waitUntil(() -> gifts.getChildCount() == rows);
        waitUntil(() -> {
            try {
                return rateLoaded(screen);
            } catch (ReflectiveOperationException e) {
                // The reflective check can throw checked exceptions. Rethrowing them as
                // AssertionError fails the test at once instead of letting the wait go on.
                throw new AssertionError(e);
            }
        });
        return screen;
    }

    @Test
    public void allReceivedGiftsAreExchangedIntoTheBalance() throws Exception {
        String giver = JobSupport.signIn("13800067009").getCustomer_id();
        // The receiver signs in last, and the screen opened below is expected to list its gifts.
        String id = JobSupport.signIn("13800067001").getCustomer_id();
        gift(giver, id, "g2", 10);
        gift(giver, id, "g2", 10);
        gift(giver, id, "g1", 1);
        MyGiftActivity screen = openGifts(2);
        // The cumulative amount is two g2 gifts worth 10 each plus one g1 worth 1: 10 + 10 + 1 =
        // 21.
        assertEquals("21", text(screen, R.id.tv_cumulative_exchange_amount));

        tap(screen, R.id.bt_all_exchange);
        // The confirm text shows those 21 as 0.21, the same value the balance is expected to hold
        // afterwards.
        assertEquals(screen.getString(R.string.text_confirm_exchange, "0.21"), text(screen, R.id.tv_dialog_content));
        tap(screen, R.id.tv_confirm);

        // The empty-state image becomes visible once there are no gifts left to exchange.
        waitUntil(() -> screen.findViewById(R.id.iv_not_gift).getVisibility() == View.VISIBLE);
        // The balance must equal 0.21 exactly, since the delta is zero.
        assertEquals(0.21, backend().record("user", id).get("balance").getAsDouble(), 0);
        assertTrue(backend().records("gift_log").stream()
                .filter(g -> id.equals(g.get("receive_user_id").getAsString()))
                .allMatch(g -> g.get("exchanged").getAsBoolean()));
    }

    /** The gift screen of a user who received two cakes (g2), once its list and exchange rate are loaded. */
    private static MyGiftActivity giftScreen(String giverPhone, String phone) {
        String giver = JobSupport.signIn(giverPhone).getCustomer_id();
        String id = JobSupport.signIn(phone).getCustomer_id();
        gift(giver, id, "g2", 10);
        gift(giver, id, "g2", 10);
        // Two gifts with the same id make a single row.
        return openGifts(1);
    }

    @Test
    public void aClearedCountFieldCountsFromZero() {
        MyGiftActivity screen = giftScreen("13800067109", "13800067101");
        // Tapping the only row chooses it, and bt_exchange then opens the count dialog for it.
        tap(((RecyclerView) screen.findViewById(R.id.rv_gift)).getChildAt(0));
        tap(screen, R.id.bt_exchange);
        // tv_number sits inside the dialog, hence the lookup through the decor view.
        EditText count = screen.getWindow().getDecorView().findViewById(R.id.tv_number);

        // With the field cleared, plus counts from zero and gives "1". After clearing again, minus
        // gives "0".
        count.setText("");
        tap(screen, R.id.tv_add);
        assertEquals("1", count.getText().toString());
        count.setText("");
        tap(screen, R.id.tv_subtract);
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void anExchangeTheServerRefusesShowsItsMessageAndNoSuccess() {
        MyGiftActivity screen = giftScreen("13800067209", "13800067201");
        // the gifts were exchanged meanwhile, e.g. on another phone
        String id = JobSupport.userId("13800067201");
        // Flags every gift_log row of this receiver as exchanged after the screen has loaded them.
        // The screen still offers the gifts while the backend has none left.
        for (JsonObject g : backend().records("gift_log")) {
            if (id.equals(g.get("receive_user_id").getAsString())) {
                g.addProperty("exchanged", true);
                backend().putRecord("gift_log", g);
            }
        }

        tap(screen, R.id.bt_all_exchange);
        tap(screen, R.id.tv_confirm);
        // Lets the exchange request finish before main-looper time is advanced.
        waitForCalls();
        // the success dialog would open 400 ms after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The success dialog's continue button must not exist, and the toast carries the refusal
        // text instead.
        assertNull(screen.getWindow().getDecorView().findViewById(R.id.tv_continue_exchange));
        assertEquals("No gifts to exchange", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGiftLeftIsExchangedAfterTheChosenLastOneIsUsedUp() throws Exception {
        String giver = JobSupport.signIn("13800067309").getCustomer_id();
        String id = JobSupport.signIn("13800067301").getCustomer_id();
        gift(giver, id, "g2", 10);
        gift(giver, id, "g1", 1);
        MyGiftActivity screen = openGifts(2);
        RecyclerView gifts = screen.findViewById(R.id.rv_gift);

        // the last gift (one Rose) is chosen and exchanged, so its row goes
        tap(gifts.getChildAt(1));
        exchangeOne(screen);
        // Only the Cake row is left, and the cumulative amount drops from 10 + 1 = 11 to 10.
        waitUntil(() -> gifts.getChildCount() == 1 && "10".equals(text(screen, R.id.tv_cumulative_exchange_amount)));

        // the exchange goes on with the gift left (one Cake), from the success note shown 400 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The continue button belongs to the success note. It carries the exchange on to the
        // remaining gift, which exchangeOne then confirms.
        tap(screen, R.id.tv_continue_exchange);
        exchangeOne(screen);
        // The empty image shows once both rows are gone. Every log received by this user must then
        // be flagged exchanged.
        waitUntil(() -> screen.findViewById(R.id.iv_not_gift).getVisibility() == View.VISIBLE);
        assertTrue(backend().records("gift_log").stream()
                .filter(g -> id.equals(g.get("receive_user_id").getAsString()))
                .allMatch(g -> g.get("exchanged").getAsBoolean()));
    }

    /** Exchanges one of the chosen gift: the count dialog as it opens, then the confirmation. */
    private static void exchangeOne(MyGiftActivity screen) {
        // Opens the count dialog for the chosen gift. Its first confirm accepts the count as it
        // stands.
        tap(screen, R.id.bt_exchange);
        tap(screen, R.id.tv_confirm);
        // the confirmation opens half a second after the count dialog closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The second confirmation is recognised by tv_dialog_content. The wait makes sure it is
        // attached before its confirm is tapped.
        waitUntil(() -> screen.getWindow().getDecorView().findViewById(R.id.tv_dialog_content) != null);
        tap(screen, R.id.tv_confirm);
    }

    @Test
    public void recordsListReceivedAndGivenGiftsOnTheirTabs() {
        String other = JobSupport.signIn("13800068009").getCustomer_id();
        String id = JobSupport.signIn("13800068001").getCustomer_id();
        // One gift is received from the other user and two are given to them, so the tabs should
        // show one row and two rows.
        gift(other, id, "g1", 1);
        gift(id, other, "g2", 10);
        gift(id, other, "g2", 10);
        GiftRecordListActivity records = Robolectric.buildActivity(GiftRecordListActivity.class).setup().get();
        // The fragments are read right after setup, and both tabs must already have views because
        // rows() calls getView().
        List<Fragment> tabs = records.getSupportFragmentManager().getFragments();
        RecyclerView received = rows(tabs, ReceivedFragment.class);
        RecyclerView given = rows(tabs, GivingFragment.class);
        waitUntil(() -> received.getChildCount() == 1 && given.getChildCount() == 2);
        // The gift ids come back with names: g1 is shown as Rose and g2 as Cake.
        assertEquals("Rose", ((TextView) received.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString());
        assertEquals("user13800068009", ((TextView) received.getChildAt(0).findViewById(R.id.tv_from_user)).getText().toString());
        assertEquals("Cake", ((TextView) given.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString());
    }

    /**
     * Returns the rv_view list of the first attached fragment of this type, and fails the test if
     * there is none.
     */
    private static RecyclerView rows(List<Fragment> tabs, Class<? extends Fragment> type) {
        for (Fragment tab : tabs) {
            if (type.isInstance(tab)) {
                return tab.getView().findViewById(R.id.rv_view);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}

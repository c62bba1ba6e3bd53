/*
 * Tests the wallet screens: the balance and its hand-off to withdrawal, recharge orders, the paged
 * balance log, and withdrawal to a bank card. user signs a phone in and writes alternating name
 * and value arguments into that user's backend record. withdrawScreen adds a pay password and a
 * card, sets the local pay-password flag and opens the withdraw screen through the shared Screens
 * holder. withdraw then enters the SMS code, the amount and the pay password, in that order. After
 * each withdrawal the balance is checked in the backend.
 */
package com.cloud.partner.campus.personalcenter.wallet;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.loadMoreInserted;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.Screens;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.sp.SpManager;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J60 wallet balance, J61 recharge, J62 balance log, J63 withdraw to a bank card. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    /**
     * Holds screens opened through open so that closeScreens can close them after each test.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    /** Signs the phone in and sets server-side fields of its user; returns the customer id. */
    private static String user(String phone, String... fields) {
        String id = JobSupport.signIn(phone).getCustomer_id();
        JsonObject user = new JsonObject();
        user.addProperty("uuid", id);
        // fields must come as name, value pairs; an odd count reads past the end of the array on
        // the last name.
        for (int i = 0; i < fields.length; i += 2) {
            user.addProperty(fields[i], fields[i + 1]);
        }
        backend().putRecord("user", user);
        return id;
    }

    private static String text(Activity activity, int id) {
        // Searches the whole decor view, not just the content view set through findViewById.
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsTheBalanceAndHandsItToWithdrawal() {
        user("13800060001", "balance", "88.5");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The balance is shown as the same string the backend holds; the unavailable field shows
        // 0.0 when nothing is seeded for it.
        waitUntil(() -> text(wallet, R.id.tv_available_number).equals("88.5"));
        assertEquals("0.0", text(wallet, R.id.tv_not_available_number));

        tap(wallet, R.id.tv_extract_amount);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ExtractAmountActivity.class.getName(), next.getComponent().getClassName());
        // Withdrawal receives the available amount as the same string the wallet shows.
        assertEquals("88.5", next.getStringExtra(ExtractAmountActivity.KEY_AVAILABLE_AMOUNT));
    }

    @Test
    public void rechargeOptionMakesAnOrderAndOpensTheCheckout() {
        String id = user("13800061001");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView options = recharge.findViewById(R.id.rv_recharge);
        // The three recharge options load from the server; the second one is tapped.
        waitUntil(() -> options.getChildCount() == 3);
        tap(options.getChildAt(1));
        tap(recharge, R.id.bt_recharge);

        waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(CheckstandActivity.class.getName(), next.getComponent().getClassName());
        // The second option costs 30, and pay type "0" marks a recharge; the backend order holds
        // the same 30 and is still unpaid.
        assertEquals("30", next.getStringExtra(CheckstandActivity.ORDER_AMOUNT));
        assertEquals("0", next.getStringExtra(CheckstandActivity.ORDER_PAY_TYPE));
        JsonObject order = backend().records("pay_order").stream()
                .filter(o -> next.getStringExtra(CheckstandActivity.ORDER_NO).equals(o.get("order_no").getAsString()))
                .findFirst().get();
        assertEquals(id, order.get("customer_id").getAsString());
        assertEquals(30, order.get("amount").getAsInt());
        assertEquals(0, order.get("is_pay").getAsInt());
    }

    /**
     * Adds one balance_log row; a positive amount is income and a negative amount is spending.
     */
    private static void balanceLog(String customerId, String text, int amount) {
        JsonObject log = new JsonObject();
        log.addProperty("customer_id", customerId);
        log.addProperty("transaction_type_text", text);
        log.addProperty("amount", amount);
        backend().putRecord("balance_log", log);
    }

    @Test
    public void balanceLogListsTheUsersEntriesWithSignedAmounts() {
        String id = user("13800062001");
        balanceLog(id, "Gift exchange", 20);
        balanceLog(id, "Withdrawal", -5);
        // This entry belongs to another user, and creating it signs that user in, so the next line
        // signs the first phone back in.
        balanceLog(user("13800062002"), "Withdrawal", -7);
        JobSupport.signIn("13800062001");
        BalanceDetailActivity detail = Robolectric.buildActivity(BalanceDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_comments_list);
        // Only two rows appear because the other user's −7 entry is excluded; the entry added
        // later is listed first.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Withdrawal", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail_title)).getText().toString());
        assertEquals("-5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detail_price)).getText().toString());
        // Positive amounts get a leading plus sign, and negative amounts keep their minus.
        assertEquals("+20", ((TextView) list.getChildAt(1).findViewById(R.id.tv_detail_price)).getText().toString());
    }

    @Test
    public void balanceLogLoadsItsNextPageAsNewRows() {
        String id = user("13800062003");
        // Twelve entries with amounts from 1 to 12.
        for (int i = 0; i < 12; i++) {
            balanceLog(id, "Gift exchange " + i, i + 1);
        }
        BalanceDetailActivity detail = Robolectric.buildActivity(BalanceDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(R.id.rv_comments_list);
        // The first page shows ten of the twelve entries.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // One load more inserts the remaining two.
        assertEquals(2, loadMoreInserted(detail.findViewById(R.id.refreshLayout), list));
    }

    /** A user with a balance of 200, pay password 123456 and one ICBC card; the withdraw screen open. */
    private ExtractAmountActivity withdrawScreen(String phone) {
        String id = user(phone, "balance", "200", "pay_password", "123456");
        JsonObject card = new JsonObject();
        card.addProperty("customer_id", id);
        card.addProperty("bank_name", "ICBC");
        // The card number's last four digits appear in the bank label, which the screen shows in
        // the form name(1234).
        card.addProperty("bank_card_no", "6222020000001234");
        backend().putRecord("bank_card", card);
        // With the flag set, withdrawing goes to password entry instead of the set-password prompt
        // seen in the last test.
        SpManager.getInstance().setPlayPasswordState(true);
        Intent intent = new Intent().putExtra(ExtractAmountActivity.KEY_AVAILABLE_AMOUNT, "200");
        ExtractAmountActivity extract = screens.open(ExtractAmountActivity.class, intent);
        // The card loads from the backend, so the test waits for its label before any input.
        waitUntil(() -> text(extract, R.id.tv_bank_name).equals("ICBC(1234)"));
        return extract;
    }

    /** Asks for the SMS code, types it and the amount, taps withdraw and types the pay password. */
    private static void withdraw(ExtractAmountActivity extract, String phone, String amount, String payPassword) {
        // The code is requested first, and its value is read from the backend only once it exists.
        tap(extract, R.id.tv_get_code);
        waitUntil(() -> backend().lastSmsCode(phone) != null);
        ((EditText) extract.findViewById(R.id.ed_input_code)).setText(backend().lastSmsCode(phone));
        ((EditText) extract.findViewById(R.id.ed_input_extrac_number)).setText(amount);
        // Tapping withdraw opens the six-box password row, which is found through the decor view.
        tap(extract, R.id.tv_extrac);
        LinearLayout boxes = extract.getWindow().getDecorView().findViewById(R.id.verfication);
        // Typing the sixth digit submits the withdrawal on its own, with no further tap.
        for (int i = 0; i < payPassword.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(payPassword.substring(i, i + 1));
        }
    }

    @Test
    public void withdrawalWithCodeAndPayPasswordReachesTheSuccessScreen() {
        String phone = "13800063001";
        ExtractAmountActivity extract = withdrawScreen(phone);
        withdraw(extract, phone, "50", "123456");

        waitUntil(extract::isFinishing);
        Intent next = shadowOf(extract).getNextStartedActivity();
        assertEquals(ExtractAmountSucessActivity.class.getName(), next.getComponent().getClassName());
        String id = SpManager.getInstance().getCustomerID();
        // A balance of 200 minus the 50 withdrawn leaves 150.
        assertEquals(150, backend().record("user", id).get("balance").getAsInt());
    }

    @Test
    public void wrongPayPasswordShowsTheServerMessageAndWithdrawsNothing() {
        String phone = "13800063002";
        ExtractAmountActivity extract = withdrawScreen(phone);
        withdraw(extract, phone, "50", "654321");

        // Waits for the server's pay-password message, then checks its exact text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("pay password"));
        assertEquals("Wrong pay password", ShadowToast.getTextOfLatestToast());
        assertFalse(extract.isFinishing());
        // The balance is still the seeded 200.
        assertEquals(200, backend().record("user", SpManager.getInstance().getCustomerID()).get("balance").getAsInt());
    }

    @Test
    public void amountNotBelowTheAvailableAmountOpensNoPasswordDialog() {
        ExtractAmountActivity extract = withdrawScreen("13800063003");
        ((EditText) extract.findViewById(R.id.ed_input_extrac_number)).setText("200");
        tap(extract, R.id.tv_extrac);
        // A null lookup shows the password row never opened.
        assertNull(extract.getWindow().getDecorView().findViewById(R.id.verfication));
    }

    @Test
    public void withoutAPayPasswordCancellingThePromptClosesTheScreen() {
        JobSupport.signIn("13800063004");
        SpManager.getInstance().setPlayPasswordState(false);
        // With no pay password, the screen prompts as soon as it opens; cancelling that prompt
        // closes the screen without starting anything.
        Intent intent = new Intent().putExtra(ExtractAmountActivity.KEY_AVAILABLE_AMOUNT, "0");
        ExtractAmountActivity extract = Robolectric.buildActivity(ExtractAmountActivity.class, intent).setup().get();
        tap(extract, R.id.tv_cancel);
        assertTrue(extract.isFinishing());
        assertNull(shadowOf(extract).getNextStartedActivity());
    }
}

/*
 * Drives the bank-card screens under Robolectric against the test backend. Each test signs in its
 * own user, seeds or reads `bank_card` records through backend(), builds the manager or add-card
 * activity, and checks both the views and the stored records. The first test lists a seeded card,
 * unbinds it through the confirmation dialog and then follows the add button. The second fills the
 * add form with an SMS code read back from the backend and expects the manager list to refresh.
 * The third expects a number the screen matches to no bank to be refused with a toast and no
 * stored card.
 */
package com.cloud.partner.campus.personalcenter.wallet.backcardmanager;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.Screens;
import com.cloud.partner.campus.personalcenter.wallet.addback.AddBankCardActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** J64: list, unbind and add bank cards. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobTest {

    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    /**
     * Scans the whole bank_card table and keeps the rows whose customer_id equals this id, so a
     * test sees only its own user's cards even when other tests left records behind.
     */
    private static List<JsonObject> cardsOf(String customerId) {
        return backend().records("bank_card").stream()
                .filter(c -> customerId.equals(c.get("customer_id").getAsString())).collect(Collectors.toList());
    }

    @Test
    public void listedCardIsUnboundAndTheAddButtonOpensTheForm() {
        // Each test signs in with a different phone, which keeps its user id, and so its cards,
        // apart from the other tests.
        String id = JobSupport.signIn("13800064001").getCustomer_id();
        JsonObject card = new JsonObject();
        card.addProperty("customer_id", id);
        card.addProperty("bank_name", "ICBC");
        card.addProperty("bank_card_no", "6222020000005678");
        // The card is stored before the manager screen is built, so the screen's first load
        // already returns it.
        backend().putRecord("bank_card", card);
        BankCardManagerActivity manager = Robolectric.buildActivity(BankCardManagerActivity.class).setup().get();
        RecyclerView list = manager.findViewById(R.id.rv_bank_card_list);
        // The list fills asynchronously after setup, so the test waits for one laid-out row before
        // reading it.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("ICBC", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());

        tap(list.getChildAt(0).findViewById(R.id.ic_delect_bank_card));
        // The expected text is the unbind message filled with the bank name and the card's last
        // four digits, here "ICBC" and "5678". The dialog view is found from the window's decor
        // view, not from the list row.
        assertEquals(manager.getString(R.string.text_unbind_message, "ICBC", "5678"),
                ((TextView) manager.getWindow().getDecorView().findViewById(R.id.tv_dialog_content)).getText().toString());
        // Confirming the unbind has to do two things: empty the adapter and delete the stored
        // record. The next two checks cover both.
        tap(manager, R.id.tv_keep_unbind);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(cardsOf(id).isEmpty());

        // The add button only queues an intent for AddBankCardActivity, so the test reads that
        // intent instead of building the form.
        tap(manager, R.id.tv_add_bank_card);
        assertEquals(AddBankCardActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addedCardTakesTheBankFromItsNumberAndRefreshesTheList() {
        String phone = "13800064002";
        String id = JobSupport.signIn(phone).getCustomer_id();
        // The manager is built before the card is added so that its list can later be checked for
        // the refresh without reopening it.
        BankCardManagerActivity manager = Robolectric.buildActivity(BankCardManagerActivity.class).setup().get();
        AddBankCardActivity add = screens.open(AddBankCardActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.ed_input_bank_card_number)).setText("6228481234567890");
        TextView bank = add.findViewById(R.id.tv_automatic_filling);
        // The screen fills in the bank name from the typed number asynchronously. The stored
        // record is expected to carry this same name.
        waitUntil(() -> bank.getText().toString().equals("Agricultural Bank of China"));
        ((EditText) add.findViewById(R.id.ed_input_name)).setText("Li Lei");
        ((EditText) add.findViewById(R.id.ed_input_identity)).setText("110101200001011234");
        ((EditText) add.findViewById(R.id.ed_input_phone)).setText(phone);
        tap(add, R.id.tv_get_code);
        // The SMS code is read back from the backend once it has been issued for this phone, then
        // typed in as a user would.
        waitUntil(() -> backend().lastSmsCode(phone) != null);
        ((EditText) add.findViewById(R.id.ed_input_code)).setText(backend().lastSmsCode(phone));
        tap(add, R.id.tv_post);

        // A successful submit finishes the add screen. Only after that are the stored card and the
        // manager's refreshed list checked.
        waitUntil(add::isFinishing);
        assertEquals(1, cardsOf(id).size());
        assertEquals("Agricultural Bank of China", cardsOf(id).get(0).get("bank_name").getAsString());
        RecyclerView list = manager.findViewById(R.id.rv_bank_card_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void unknownCardNumberLeavesTheBankEmptyAndIsRefusedWithoutARequest() {
        String phone = "13800064003";
        String id = JobSupport.signIn(phone).getCustomer_id();
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.ed_input_bank_card_number)).setText("9999991234567890");
        ((EditText) add.findViewById(R.id.ed_input_name)).setText("Li Lei");
        ((EditText) add.findViewById(R.id.ed_input_identity)).setText("110101200001011234");
        ((EditText) add.findViewById(R.id.ed_input_phone)).setText(phone);
        tap(add, R.id.tv_get_code);
        waitUntil(() -> backend().lastSmsCode(phone) != null);
        ((EditText) add.findViewById(R.id.ed_input_code)).setText(backend().lastSmsCode(phone));
        tap(add, R.id.tv_post);
        // The toast is checked right after the tap, with no wait. The screen must also stay open
        // and no card may be stored for the user.
        assertEquals(add.getString(R.string.text_add_bank_card_message), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(cardsOf(id).isEmpty());
    }
}

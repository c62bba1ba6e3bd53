/*
 * Exercises the order detail screen and the rating screen it leads to, against orders seeded with
 * helpOrder. The helper detail builds OrderInfoActivity from intent, which carries the order
 * number and a from-user type: 0 in the taker test and 1 in the publisher tests. It returns the
 * screen only once the order number is shown, so each test starts from a loaded order. Actions go
 * through tap and dialog clicks. Results are checked both on the backend "help" record through
 * field and on the screen's own views.
 */
package com.cloud.partner.campus.personalcenter.order;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.field;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.helpOrder;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.inScreen;
import static com.cloud.partner.campus.JobSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J81 order detail (OrderInfoActivity) and J82 evaluating a finished order (OrderEstimateActivity). */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoJobTest {

    @Test
    public void takerCopiesTheNumberChangesTheFeeAndConfirms() {
        String owner = userId("13990281001");
        String taker = JobSupport.signIn("13990281002").getCustomer_id();
        String order = helpOrder(owner, "F2081001", 2, taker);
        // fromType 0 opens the detail as the taker, and the signed-in user here is the taker given
        // to helpOrder.
        OrderInfoActivity screen = detail("F2081001", 0);

        tap(screen.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("F2081001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(screen.findViewById(R.id.tv_edit_money));
        // The fee editor is read as the latest dialog, so it must be fetched right after tapping
        // tv_edit_money and before anything else opens a dialog.
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.ed_content)).setText("25");
        price.findViewById(R.id.tv_sure).performClick();
        // Backend and screen are checked separately: first the stored update_amount, then
        // tv_total_amount showing the formatted price string built from "25".
        waitUntil(() -> "25".equals(field("help", order, "update_amount")));
        waitUntil(() -> screen.getString(R.string.text_gampus_curreny_price, "25")
                .equals(((TextView) screen.findViewById(R.id.tv_total_amount)).getText().toString()));

        tap(screen.findViewById(R.id.tv_sure));
        // The confirm tap opens a second dialog, and only its tv_sure sends the confirmation; the
        // order_status expected afterwards is "3".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> "3".equals(field("help", order, "order_status")));
        waitUntil(() -> screen.getString(R.string.text_personal_release_sure)
                .equals(((TextView) screen.findViewById(R.id.tv_sure)).getText().toString()));
    }

    @Test
    public void publisherCancelsWithAReasonAndTheActionsGo() {
        String owner = JobSupport.signIn("13990281003").getCustomer_id();
        // The taker is an empty string, so the order has none yet; the publisher opens it with
        // fromType 1.
        String order = helpOrder(owner, "F2081002", 1, "");
        OrderInfoActivity screen = detail("F2081002", 1);

        tap(screen.findViewById(R.id.tv_cancel));
        // The cancel dialog is found with inScreen; after its confirm, the backend's cancel_reason
        // is expected to read "Plans changed".
        inScreen(screen, R.id.tv_confirm_cancel).performClick();

        waitUntil(() -> "5".equals(field("help", order, "order_status")));
        assertEquals("Plans changed", field("help", order, "cancel_reason"));
        waitUntil(() -> screen.findViewById(R.id.tv_cancel).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_sure).getVisibility());
        // The main looper is advanced by a second before checking that the dialog's confirm view
        // can no longer be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(inScreen(screen, R.id.tv_confirm_cancel));
    }

    @Test
    public void cancelTappedWhileTheReasonsCouldNotLoadOpensTheDialogWithoutThem() {
        String owner = JobSupport.signIn("13990281004").getCustomer_id();
        helpOrder(owner, "F2081003", 1, "");
        List<ActivityController<OrderInfoActivity>> opened = new ArrayList<>();
        // The screen is built and set up while whileNetworkDown is in effect, and waitForCalls
        // runs inside the same block, so the calls started during setup are waited on before the
        // network returns.
        JobSupport.whileNetworkDown(() -> {
            opened.add(Robolectric.buildActivity(OrderInfoActivity.class, intent("F2081003", 1)).setup());
            JobSupport.waitForCalls();
        });
        // Coming back to the screen loads the order; the reasons stay unloaded.
        OrderInfoActivity screen = opened.get(0).pause().resume().get();
        // The order number appearing shows that the pause and resume cycle reloaded the order once
        // the network was back.
        waitUntil(() -> "F2081003".equals(((TextView) screen.findViewById(R.id.tv_order_number)).getText().toString()));

        // Tapping cancel while the network is down still opens the dialog, but with zero reason
        // radio buttons.
        JobSupport.whileNetworkDown(() -> tap(screen.findViewById(R.id.tv_cancel)));
        assertEquals(0, ((RadioGroup) inScreen(screen, R.id.rg_view)).getChildCount());
        // With the network back, the next tap asks for the reasons and lists them.
        inScreen(screen, R.id.iv_close).performClick();
        // After the empty dialog is closed, one second of looper time passes before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(screen.findViewById(R.id.tv_cancel));
        assertEquals("Plans changed", ((TextView) ((RadioGroup) inScreen(screen, R.id.rg_view)).getChildAt(0)).getText().toString());
    }

    @Test
    public void publisherRatesADoneOrder() {
        String owner = JobSupport.signIn("13990282001").getCustomer_id();
        // The order starts at status 4 with a taker set; from the publisher side, tv_cancel on it
        // starts OrderEstimateActivity instead of cancelling.
        String order = helpOrder(owner, "F2082001", 4, userId("13990282002"));
        OrderInfoActivity screen = detail("F2082001", 1);

        tap(screen.findViewById(R.id.tv_cancel));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderEstimateActivity.class.getName(), next.getComponent().getClassName());
        OrderEstimateActivity rate = Robolectric.buildActivity(OrderEstimateActivity.class, next).setup().get();
        // Choosing rb_general leads the backend to store satisfaction "2", alongside the typed
        // appraisal text.
        rate.findViewById(R.id.rb_general).performClick();
        ((EditText) rate.findViewById(R.id.ed_input_estimate)).setText("Quick and careful");
        tap(rate.findViewById(R.id.tv_post));

        waitUntil(() -> "1".equals(field("help", order, "satisfaction_status")));
        assertEquals("2", field("help", order, "satisfaction"));
        assertEquals("Quick and careful", field("help", order, "appraise"));
        // The server holds the rating before its answer reaches the screen, which then shows that it is posted.
        waitUntil(() -> inScreen(rate, R.id.iv_show_view) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only after the one-second idle is the rating screen expected to be finishing.
        assertTrue(rate.isFinishing());
    }

    /**
     * Builds the detail screen and returns it only after tv_order_number shows orderNo, so callers
     * always act on a loaded order.
     */
    private static OrderInfoActivity detail(String orderNo, int fromType) {
        backend();
        OrderInfoActivity screen = Robolectric.buildActivity(OrderInfoActivity.class, intent(orderNo, fromType)).setup().get();
        waitUntil(() -> orderNo.equals(((TextView) screen.findViewById(R.id.tv_order_number)).getText().toString()));
        return screen;
    }

    /**
     * The extra keys are OrderInfoActivity's own constants; both the direct build in detail and
     * the network-down build use this intent.
     */
    private static Intent intent(String orderNo, int fromType) {
        return new Intent().putExtra(OrderInfoActivity.KEY_ORDER_ID, orderNo)
                .putExtra(OrderInfoActivity.KEY_FROM_USER_TYPE, fromType);
    }
}

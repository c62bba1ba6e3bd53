/*
 * Exercises the blind-box screen under Robolectric. user(...) seeds a signed-in user's coin
 * balance, and openABox() drives the screen up to a confirmed draw. The two tests then check what
 * follows for balances of 50 and 5 against a price of 10. With enough coins the prize screen
 * starts, the balance drops to 40 and the draw appears in the record list. With too few coins a
 * toast is shown, recharge is started and the balance stays at 5.
 */
package com.cloud.partner.campus.personalcenter.wallet.box;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.JobSupport.waitUntilAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.wallet.RechargeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J69: open a blind box with campus coins and see the draw records. */
@RunWith(RobolectricTestRunner.class)
public class BlindBoxJobTest {

    /**
     * Signs in with this phone, then writes a user record keyed by the same id with
     * school_currency set to the given coins, so each draw is paid from a known balance.
     */
    private static String user(String phone, int coins) {
        String id = JobSupport.signIn(phone).getCustomer_id();
        JsonObject user = new JsonObject();
        user.addProperty("uuid", id);
        user.addProperty("school_currency", coins);
        backend().putRecord("user", user);
        return id;
    }

    /** Opens the blind-box screen, taps its open button and confirms the price shown. */
    private static MyBlindBoxActivity openABox() {
        MyBlindBoxActivity screen = Robolectric.buildActivity(MyBlindBoxActivity.class).setup().get();
        RecyclerView page = screen.findViewById(R.id.rv_blind_box);
        // A one-element array lets the lambda passed to waitUntil hand the found view back out.
        View[] open = new View[1];
        // The adapter must have items before the scroll, or there would be nothing to scroll to.
        waitUntil(() -> page.getAdapter().getItemCount() > 0);
        // the open button lies under the nine boxes: scroll down to it
        page.scrollToPosition(9);
        waitUntil(() -> {
            // Checks every child laid out after the scroll. If several match, the last one wins,
            // and the wait repeats until one appears.
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildViewHolder(page.getChildAt(i)).getClass().getSimpleName().equals("OpenViewHolder")) {
                    open[0] = page.getChildAt(i);
                }
            }
            return open[0] != null;
        });
        // the price comes with the screen's first answers
        MyBlindBoxPresenter presenter = ReflectionHelpers.getField(screen, "mPresenter");
        // mPresenter is read by reflection. A positive draw amount must be loaded before the tap,
        // because the dialog checked next shows that price ("10").
        waitUntil(() -> presenter.getDrawAmount() > 0);
        tap(open[0]);
        assertEquals(screen.getString(R.string.text_open_blind_box_message, "10"),
                ((TextView) screen.getWindow().getDecorView().findViewById(R.id.tv_dialog_content)).getText().toString());
        // Confirming the dialog is what starts the draw.
        tap(screen, R.id.tv_confirm);
        // the highlight spins 39 steps of 60 ms before the box is opened
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screen;
    }

    @Test
    public void openedBoxShowsThePrizeAndTheDrawIsRecorded() {
        String id = user("13800069001", 50);
        MyBlindBoxActivity screen = openABox();
        // peekNextStartedActivity only looks at the queue, leaving the intent in place for the
        // getNextStartedActivity call below.
        waitUntilAsTimePasses(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent prize = shadowOf(screen).getNextStartedActivity();
        assertEquals(BlindBoxInfoActivity.class.getName(), prize.getComponent().getClassName());
        // 50 coins less the price of 10 leaves the 40 stored.
        assertEquals(40, backend().record("user", id).get("school_currency").getAsInt());

        tap(screen, R.id.tv_blind_box_record);
        assertEquals(BlindBoxListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Under Robolectric, starting an activity only queues its intent, so the record screen is
        // built directly here.
        BlindBoxListActivity records = Robolectric.buildActivity(BlindBoxListActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_comments_list);
        waitUntil(() -> list.getChildCount() == 1);
        // The single row shows the drawing user's name as the backend reports it: "user" followed
        // by the phone.
        assertEquals("user13800069001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void tooFewCoinsShowTheMessageAndOpenRecharge() {
        String id = user("13800069002", 5);
        MyBlindBoxActivity screen = openABox();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Not enough campus coins", ShadowToast.getTextOfLatestToast());
        // A balance of 5 is below the price of 10, and the refused draw must leave it untouched.
        assertEquals(5, backend().record("user", id).get("school_currency").getAsInt());
    }
}

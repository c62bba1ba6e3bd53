/*
 * Tests help requests on the Found tab: listing them with a date filter and paging, posting them
 * through ReleaseHelperActivity with its input checks, and taking an order from the detail screen.
 * What taking an order does depends on the user's talent record, the request's real-name flag and
 * who published it. Each test seeds the backend with publish or talent, drives the screens with
 * taps, then checks the screen started next and the help or member records stored. fillHelpForm is
 * public and generic so other tests can fill the same form on other screens.
 */
package com.cloud.partner.campus.found.foundhelper;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.found.FoundForms.findText;
import static com.cloud.partner.campus.found.FoundForms.filterToday;
import static com.cloud.partner.campus.found.FoundForms.fragment;
import static com.cloud.partner.campus.found.FoundForms.freshUser;
import static com.cloud.partner.campus.found.FoundForms.loadMoreInsertsTheNextPage;
import static com.cloud.partner.campus.found.FoundForms.otherUser;
import static com.cloud.partner.campus.found.FoundForms.pickFromList;
import static com.cloud.partner.campus.found.FoundForms.pickImage;
import static com.cloud.partner.campus.found.FoundForms.publish;
import static com.cloud.partner.campus.found.FoundForms.s;
import static com.cloud.partner.campus.found.FoundForms.showRow;
import static com.cloud.partner.campus.found.FoundForms.started;
import static com.cloud.partner.campus.found.FoundForms.where;
import static com.cloud.partner.campus.found.talent.TalentJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.talent.auth.NameAuthActivity;
import com.cloud.partner.campus.found.talent.auth.NameAuthSucessActivity;
import com.cloud.partner.campus.found.talent.TalentJobTest;
import com.cloud.partner.campus.found.talent.info.TalentInfoActivity;
import com.cloud.partner.campus.found.talent.release.ReleaseTalentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J44 browse help requests, J46 post one, J47 view one and take the order; with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FoundHelperJobTest {

    @Test
    public void foundTabListsHelpRequestsAndOpensOne() {
        freshUser("13800004401");
        publish("help", otherUser("13900004401"), "Carry my parcel J44");
        publish("help", otherUser("13900004402"), "Old parcel J44", "create_time", "2020-01-01 00:00:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_find));
        // Unlike the activity tests, no page switch comes before this lookup, so the help page
        // must already be hosted once the tab is tapped.
        View page = fragment(main, FoundHelperFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_heper);

        // The old row is shown before the filter is applied, so its later absence proves the
        // filter removed it.
        filterToday(page, R.id.tv_help_date, list, "Carry my parcel J44", "Old parcel J44");
        showRow(list, "Carry my parcel J44").performClick();
        Intent next = started(main, HelpInfoActivity.class);
        assertEquals("Carry my parcel J44", ((FoundDTO.RowsBean) next.getSerializableExtra("found")).getTitle());
    }

    @Test
    public void loadingMoreHelpRequestsAddsTheNextPageAsNewRows() {
        freshUser("13800004403");
        String owner = otherUser("13900004403");
        // Twelve requests fill the ten-row first page and leave two rows for the next one.
        for (int i = 1; i <= 12; i++) {
            publish("help", owner, "Walk my dog J44 n" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_find));
        View page = fragment(main, FoundHelperFragment.class).getView();
        loadMoreInsertsTheNextPage(page, page.findViewById(R.id.rv_heper), "Walk my dog J44");
    }

    @Test
    public void filledFormPostsTheHelpRequestAndOpensIt() {
        String me = freshUser("13800004601");
        // The form is built here and passed in, and fillHelpForm hands back the same instance.
        ReleaseHelperActivity form = fillHelpForm(Robolectric.buildActivity(ReleaseHelperActivity.class).setup().get(),
                "Fix my bike J46", "88");
        tap(form.findViewById(R.id.tv_release));
        waitUntil(() -> form.findViewById(R.id.ll_release_sucess) != null);

        JsonObject help = where("help", h -> "Fix my bike J46".equals(s(h, "title"))).get(0);
        assertEquals(me, s(help, "customer_id"));
        assertEquals("c1", s(help, "category_id"));
        assertEquals("l1", s(help, "label_id"));
        // The typed amount of 88 must be stored unchanged, next to the ids of the picked type and
        // tag.
        assertEquals("88", s(help, "amount"));
        assertEquals("1", s(help, "type"));
        // The single picked picture must be stored as one image entry.
        assertEquals(1, help.getAsJsonArray("img").size());

        // The success view opens the new request's detail, identified by the stored uuid.
        tap(form.findViewById(R.id.ll_release_sucess));
        Intent next = started(form, HelpInfoActivity.class);
        assertEquals(s(help, "uuid"), ((FoundDTO.RowsBean) next.getSerializableExtra("found")).getUuid());
    }

    @Test
    public void releaseIsRefusedWithoutATypeOrAboveTheAmountCap() {
        freshUser("13800004602");
        ReleaseHelperActivity form = Robolectric.buildActivity(ReleaseHelperActivity.class).setup().get();
        // With nothing filled in, the first rule to refuse the post is the missing type.
        tap(form.findViewById(R.id.tv_release));
        assertEquals(form.getString(R.string.text_helper_release_no_type), ShadowToast.getTextOfLatestToast());

        // 100000.01 is one cent above the cap this test checks, and the same form instance is now
        // filled in full.
        tap(fillHelpForm(form, "Too rich J46", "100000.01").findViewById(R.id.tv_release));
        waitUntil(() -> true);
        assertEquals(form.getString(R.string.text_money_too_big), ShadowToast.getTextOfLatestToast());
        // A refused post must leave no help record with this title.
        assertTrue(where("help", h -> "Too rich J46".equals(s(h, "title"))).isEmpty());

        // a lone decimal point is no amount
        ((EditText) form.findViewById(R.id.ed_money)).setText(".");
        // With every other field valid, a lone "." has to be refused as a missing amount rather
        // than as an amount above the cap.
        tap(form.findViewById(R.id.tv_release));
        assertEquals(form.getString(R.string.text_helper_release_no_money), ShadowToast.getTextOfLatestToast());
        assertTrue(where("help", h -> "Too rich J46".equals(s(h, "title"))).isEmpty());
    }

    @Test
    public void approvedTalentTakesTheOrder() {
        String me = freshUser("13800004701");
        // A talent record with status 1 for this user is the state this test treats as approved.
        talent(me, "1");
        String help = publish("help", otherUser("13900004701"), "Walk my dog J47");
        HelpInfoActivity info = open(help);
        waitUntil(() -> "Walk my dog J47".equals(text(info, R.id.tv_activity_title)));
        // publish's default amount of 12 is shown with a ¥ prefix.
        assertEquals("¥12", text(info, R.id.tv_price));

        tap(info.findViewById(R.id.tv_take_order));
        // Taking the order finishes the detail screen, which should then have started the success
        // screen with isAuth false.
        waitUntil(info::isFinishing);
        Intent next = started(info, NameAuthSucessActivity.class);
        assertFalse(next.getBooleanExtra("isAuth", true));
        // Exactly one member record links this user to the request, so taking the order once must
        // not store duplicates.
        assertEquals(1, where("member", m -> help.equals(s(m, "ref")) && me.equals(s(m, "join_customer_id"))).size());
    }

    @Test
    public void takingARealNameOnlyOrderAsksForTheRealNameFirst() {
        freshUser("13800004702");
        // The real-name flag is stored only on the help record, because open passes just the uuid
        // and the order number.
        HelpInfoActivity info = open(publish("help", otherUser("13900004702"), "ID needed J47", "is_real", "1"));
        waitUntil(() -> "ID needed J47".equals(text(info, R.id.tv_activity_title)));
        tap(info.findViewById(R.id.tv_take_order));
        // started fails unless the real-name screen was opened, and its return value is not
        // needed.
        started(info, NameAuthActivity.class);
    }

    @Test
    public void takingAnOrderWithoutATalentProfileOpensTheTalentApplication() {
        String me = freshUser("13800004703");
        // having looked at someone else's approved talent does not make the user one
        TalentInfoActivity seen = Robolectric.buildActivity(TalentInfoActivity.class, new Intent().putExtra("talent",
                row(TalentJobTest.talent(otherUser("13900004713"), "1", "Seen J47")))).setup().get();
        // Waiting for the entrust label makes sure the other user's talent has fully loaded before
        // the order is tried.
        waitUntil(() -> seen.getString(R.string.text_entrust).equals(text(seen, R.id.tv_to_sign_up)));
        String help = publish("help", otherUser("13900004703"), "No talent J47");
        HelpInfoActivity info = open(help);
        waitUntil(() -> "No talent J47".equals(text(info, R.id.tv_activity_title)));
        tap(info.findViewById(R.id.tv_take_order));
        // Waiting until some start has been recorded lets started read it afterwards instead of
        // finding the queue still empty.
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertNull(started(info, ReleaseTalentActivity.class).getStringExtra("uuid"));
        // Being sent to the talent application must not store a member record.
        assertTrue(where("member", m -> help.equals(s(m, "ref")) && me.equals(s(m, "join_customer_id"))).isEmpty());
    }

    @Test
    public void thePublisherSeesNoTakeOrderButton() {
        String me = freshUser("13800004704");
        // The signed-in user is the publisher here.
        HelpInfoActivity info = open(publish("help", me, "My own J47"));
        waitUntil(() -> "My own J47".equals(text(info, R.id.tv_activity_title)));
        // isShown is false when the button or any of its parents is hidden.
        assertFalse(info.findViewById(R.id.tv_take_order).isShown());
    }

    /** Types the type, tag, content, title, amount and one picture into the release form. */
    public static <T extends Activity> T fillHelpForm(T form, String title, String amount) {
        pickFromList(form, R.id.ll_to_helper_type, "Errands");
        pickFromList(form, R.id.ll_to_helper_tag, "Urgent");
        ((EditText) form.findViewById(R.id.input_help_content)).setText(title + " please");
        ((EditText) form.findViewById(R.id.ed_title)).setText(title);
        ((EditText) form.findViewById(R.id.ed_money)).setText(amount);
        pickImage(form);
        return form;
    }

    /**
     * The uuid returned by putRecord is not kept, since the talent record is matched through
     * customer_id.
     */
    private static void talent(String customerId, String status) {
        JsonObject t = new JsonObject();
        t.addProperty("customer_id", customerId);
        t.addProperty("status", status);
        backend().putRecord("talent", t);
    }

    /**
     * The row carries the uuid and the stored order number, and the screen loads the rest of the
     * request by itself.
     */
    private static HelpInfoActivity open(String helpId) {
        FoundDTO.RowsBean row = new FoundDTO.RowsBean();
        row.setUuid(helpId);
        // s gives "" when the stored record has no order number.
        row.setOrder_no(s(backend().record("help", helpId), "order_no"));
        return Robolectric.buildActivity(HelpInfoActivity.class, new Intent().putExtra("found", row)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}

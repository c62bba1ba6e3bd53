/*
 * Drives the part-time job screens through Robolectric against a backend seeded by helpers. It
 * covers the listing under the find tab with its date filter and paging, the posting form with a
 * good and a bad order of times, the publish fee path into the checkout, and the detail screen's
 * sign-up. Each test starts with freshUser and seeds jobs under other users, then checks stored
 * records by querying backend tables with where and s. The fee test changes a shared backend
 * setting and puts it back in finally, so later tests run with a fee of "0".
 */
package com.cloud.partner.campus.found.foundparttime;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.found.FoundForms.filterToday;
import static com.cloud.partner.campus.found.FoundForms.fragment;
import static com.cloud.partner.campus.found.FoundForms.freshUser;
import static com.cloud.partner.campus.found.FoundForms.loadMoreInsertsTheNextPage;
import static com.cloud.partner.campus.found.FoundForms.otherUser;
import static com.cloud.partner.campus.found.FoundForms.pickFromList;
import static com.cloud.partner.campus.found.FoundForms.pickImage;
import static com.cloud.partner.campus.found.FoundForms.pickTime;
import static com.cloud.partner.campus.found.FoundForms.publish;
import static com.cloud.partner.campus.found.FoundForms.s;
import static com.cloud.partner.campus.found.FoundForms.showRow;
import static com.cloud.partner.campus.found.FoundForms.started;
import static com.cloud.partner.campus.found.FoundForms.where;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import com.cloud.partner.campus.found.FoundFragment;
import com.cloud.partner.campus.found.talent.auth.NameAuthActivity;
import com.cloud.partner.campus.found.talent.auth.NameAuthSucessActivity;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.cloud.partner.campus.personalcenter.setting.checkstand.PlaySucessActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J48 browse part-time jobs, J49 post one (with the publish fee: the checkout answers unpaid), J50 sign up. */
@RunWith(RobolectricTestRunner.class)
public class FoundPartTimeJobTest {

    @Test
    public void partTimeTabListsJobsAndOpensOne() {
        freshUser("13800004801");
        publish("job", otherUser("13900004801"), "Library shifts J48");
        // The second job gets a 2020 create_time, so the today filter below has one row to keep
        // and one to drop.
        publish("job", otherUser("13900004802"), "Old shifts J48", "create_time", "2020-01-01 00:00:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_find));
        // The test switches to the part-time page through FoundFragment.showPartTime and only then
        // looks up its fragment view.
        fragment(main, FoundFragment.class).showPartTime();
        View page = fragment(main, FoundPartTimeFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_heper);

        // The recent title is passed first and the 2020 title second, matching the two jobs seeded
        // above.
        filterToday(page, R.id.tv_date, list, "Library shifts J48", "Old shifts J48");
        showRow(list, "Library shifts J48").performClick();
        Intent next = started(main, PartTimeInfoActivity.class);
        // The detail screen must receive the whole row as the serializable extra "found", not just
        // an id.
        assertEquals("Library shifts J48", ((FoundDTO.RowsBean) next.getSerializableExtra("found")).getTitle());
    }

    @Test
    public void loadingMoreJobsAddsTheNextPageAsNewRows() {
        freshUser("13800004803");
        String owner = otherUser("13900004803");
        // Twelve jobs from one owner, titled n1 to n12; the shared prefix "Tutoring J48" is what
        // loadMoreInsertsTheNextPage is given to recognise these rows.
        for (int i = 1; i <= 12; i++) {
            publish("job", owner, "Tutoring J48 n" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_find));
        fragment(main, FoundFragment.class).showPartTime();
        View page = fragment(main, FoundPartTimeFragment.class).getView();
        loadMoreInsertsTheNextPage(page, page.findViewById(R.id.rv_heper), "Tutoring J48");
    }

    @Test
    public void jobWithAPublishFeeGoesToTheCheckoutWhichAnswersUnpaid() {
        String me = freshUser("13800004901");
        JsonObject fee = new JsonObject();
        fee.addProperty("publish_job", "5");
        // Setting commission publish_job to "5" makes posting a job cost money. The finally block
        // resets it to "0" even if the form steps throw, because the backend state outlives this
        // test.
        backend().putObject("commission", fee);
        FoundPartTimeActivity form;
        try {
            form = fillJobForm(Robolectric.buildActivity(FoundPartTimeActivity.class).setup().get(),
                    "Flyers J49", 1, 2, 3);
            tap(form.findViewById(R.id.tv_release));
            // The release is taken as done once the form activity finishes.
            waitUntil(form::isFinishing);
        } finally {
            fee.addProperty("publish_job", "0");
            backend().putObject("commission", fee);
        }
        JsonObject job = where("job", j -> "Flyers J49".equals(s(j, "title"))).get(0);
        assertEquals(me, s(job, "customer_id"));
        // These assertions tie the labels picked in fillJobForm, "Campus jobs" and "Daily pay", to
        // the stored ids c5 and l4.
        assertEquals("c5", s(job, "category_id"));
        assertEquals("l4", s(job, "label_id"));
        assertEquals(1, job.getAsJsonArray("img").size());

        Intent checkout = started(form, CheckstandActivity.class);
        // The checkout must get the order number stored on the job, pay type "2" and amount "5",
        // which is the fee set above.
        assertEquals(s(job, "order_no"), checkout.getStringExtra("order_no"));
        assertEquals("2", checkout.getStringExtra("order_pay_type"));
        assertEquals("5", checkout.getStringExtra("order_amunt"));

        CheckstandActivity pay = Robolectric.buildActivity(CheckstandActivity.class, checkout).setup().get();
        // Chooses the ll_ali_view payment option before tapping tv_play to pay.
        tap(pay.findViewById(R.id.ll_ali_view));
        tap(pay.findViewById(R.id.tv_play));
        // String.valueOf turns a missing toast into "null", so the comparison cannot throw while
        // no toast has been shown yet.
        waitUntil(() -> "未支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The pay_order record for this job's order number must still have is_pay 0.
        assertEquals(0, where("pay_order", o -> s(job, "order_no").equals(s(o, "order_no"))).get(0).get("is_pay").getAsInt());
        Intent next;
        // Drains every activity the checkout started and fails if any of them is
        // PlaySucessActivity; intents without a component compare as "" and pass.
        while ((next = shadowOf(pay).getNextStartedActivity()) != null) {
            assertNotEquals(PlaySucessActivity.class.getName(), next.getComponent() == null ? "" : next.getComponent().getClassName());
        }
    }

    @Test
    public void deadlineAfterTheStartIsRefused() {
        freshUser("13800004902");
        FoundPartTimeActivity form = fillJobForm(Robolectric.buildActivity(FoundPartTimeActivity.class).setup().get(),
                "Late deadline J49", 3, 2, 4);
        tap(form.findViewById(R.id.tv_release));
        // The refusal is a text_parttime_time_compare toast, and no job record with this title is
        // written.
        assertEquals(form.getString(R.string.text_parttime_time_compare), ShadowToast.getTextOfLatestToast());
        assertTrue(where("job", j -> "Late deadline J49".equals(s(j, "title"))).isEmpty());
    }

    @Test
    public void signingUpForAJobShowsTheSuccessScreen() {
        String me = freshUser("13800005001");
        String job = publish("job", otherUser("13900005001"), "Cafe help J50");
        PartTimeInfoActivity info = open(job);
        waitUntil(() -> "Cafe help J50".equals(text(info, R.id.tv_activity_title)));
        // The requirements field is expected to show the description publish seeded for this
        // title.
        assertEquals("Cafe help J50 desc", text(info, R.id.tv_requirements));

        tap(info.findViewById(R.id.tv_to_sign_up));
        waitUntil(info::isFinishing);
        // The default true in getBooleanExtra makes a missing isAuth extra fail the test, so this
        // checks for an explicit false.
        assertFalse(started(info, NameAuthSucessActivity.class).getBooleanExtra("isAuth", true));
        // Exactly one member record links this job, through ref, to the signed-in user.
        assertEquals(1, where("member", m -> job.equals(s(m, "ref")) && me.equals(s(m, "join_customer_id"))).size());
    }

    @Test
    public void realNameOnlyJobAsksForTheRealNameAndPastDeadlineHidesSignUp() {
        freshUser("13800005002");
        // With is_real "1" on the job, tapping sign up must start NameAuthActivity instead of
        // signing up.
        PartTimeInfoActivity info = open(publish("job", otherUser("13900005002"), "ID job J50", "is_real", "1"));
        waitUntil(() -> "ID job J50".equals(text(info, R.id.tv_activity_title)));
        tap(info.findViewById(R.id.tv_to_sign_up));
        started(info, NameAuthActivity.class);

        PartTimeInfoActivity closed = open(publish("job", otherUser("13900005002"), "Closed job J50",
                "deadline_date", "2020-01-01 00:00:00"));
        waitUntil(() -> "Closed job J50".equals(text(closed, R.id.tv_activity_title)));
        assertFalse(closed.findViewById(R.id.tv_to_sign_up).isShown());
    }

    /** Fills type, tag, content, title, pay, the three times (years ahead of now) and one picture. */
    private static FoundPartTimeActivity fillJobForm(FoundPartTimeActivity form, String title,
                                                     int deadlineYears, int startYears, int endYears) {
        pickFromList(form, R.id.ll_to_part_time_type, "Campus jobs");
        pickFromList(form, R.id.ll_to_part_time_tag, "Daily pay");
        ((EditText) form.findViewById(R.id.input_help_content)).setText(title + " needs two people");
        ((EditText) form.findViewById(R.id.ed_title)).setText(title);
        ((EditText) form.findViewById(R.id.ed_money)).setText("30");
        pickTime(form, R.id.ll_to_select_sing_top, deadlineYears);
        pickTime(form, R.id.ll_to_part_time_start_time, startYears);
        pickTime(form, R.id.ll_to_part_time_end_time, endYears);
        // One picture is attached; the fee test asserts that the stored job has exactly one img
        // entry.
        pickImage(form);
        return form;
    }

    /**
     * Builds the row that PartTimeInfoActivity reads from the "found" extra, setting only uuid and
     * is_real (read from the stored job). The tests then wait for the title, so the screen is
     * expected to load the rest.
     */
    private static PartTimeInfoActivity open(String jobId) {
        FoundDTO.RowsBean row = new FoundDTO.RowsBean();
        row.setUuid(jobId);
        row.setIs_real(s(backend().record("job", jobId), "is_real"));
        return Robolectric.buildActivity(PartTimeInfoActivity.class, new Intent().putExtra("found", row)).setup().get();
    }

    /**
     * Returns the current text of the TextView with this id; a view of another type throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

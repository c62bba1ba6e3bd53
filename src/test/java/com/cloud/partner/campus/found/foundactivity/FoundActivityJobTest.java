/*
 * Tests the activity page of the Found tab: listing it with a date filter and paging, posting
 * through the release form, and enrolling from the detail screen, where a fee leads to checkout.
 * Each test signs in a fresh user and stores records in the test backend with publish. It then
 * drives the real screens with taps and checks both the screen started next and the records the
 * backend now holds. fillActivityForm fills the shared form, and open builds the detail screen
 * from a stored uuid the way a list row would.
 */
package com.cloud.partner.campus.found.foundactivity;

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
import static org.junit.Assert.assertTrue;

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
import com.cloud.partner.campus.found.talent.auth.NameAuthSucessActivity;
import com.cloud.partner.campus.personalcenter.setting.checkstand.CheckstandActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J51 browse activities, J52 post one, J53 view one and enrol (a fee goes to the checkout). */
@RunWith(RobolectricTestRunner.class)
public class FoundActivityJobTest {

    @Test
    public void activityTabListsActivitiesAndOpensOne() {
        // Each test uses its own phone numbers, which keeps its users and records apart from those
        // of other tests sharing the backend.
        freshUser("13800005101");
        publish("activity", otherUser("13900005101"), "Night run J51");
        // The later arguments are added after publish's defaults and replace them, so this record
        // gets an old create_time and gives the "today" filter something to exclude.
        publish("activity", otherUser("13900005102"), "Old run J51", "create_time", "2020-01-01 00:00:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_find));
        // The Found tab starts on another page, so the pager is switched to the activity page
        // before that fragment is looked up.
        fragment(main, FoundFragment.class).showActivity();
        View page = fragment(main, FoundActivityFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_activity);

        // filterToday first waits until the old row is shown, so its later absence comes from the
        // filter and not from a list that had not loaded yet.
        filterToday(page, R.id.tv_date, list, "Night run J51", "Old run J51");
        showRow(list, "Night run J51").performClick();
        // started skips any other intents the main screen fired and fails with a list of what was
        // opened if no detail screen was started.
        Intent next = started(main, ActivityInfoActivity.class);
        // The row hands its whole RowsBean to the detail screen under the "found" extra.
        assertEquals("Night run J51", ((FoundDTO.RowsBean) next.getSerializableExtra("found")).getTitle());
    }

    @Test
    public void loadingMoreActivitiesAddsTheNextPageAsNewRows() {
        freshUser("13800005103");
        String owner = otherUser("13900005103");
        // Twelve records fill a first page of ten rows and leave two for the next page, which
        // gives the load-more check something to insert.
        for (int i = 1; i <= 12; i++) {
            publish("activity", owner, "Club fair J51 n" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_find));
        fragment(main, FoundFragment.class).showActivity();
        View page = fragment(main, FoundActivityFragment.class).getView();
        // The shared title prefix lets the helper match any of the twelve rows.
        loadMoreInsertsTheNextPage(page, page.findViewById(R.id.rv_activity), "Club fair J51");
    }

    @Test
    public void filledFormPostsTheActivityAndOpensIt() {
        String me = freshUser("13800005201");
        // A maximum of 8 people, against the minimum of 2 that fillActivityForm types in.
        FoundActivityActivity form = fillActivityForm("Choir J52", "8");
        tap(form.findViewById(R.id.tv_release));
        // Waiting for the success view keeps the backend lookup below from running before the post
        // has been answered.
        waitUntil(() -> form.findViewById(R.id.ll_release_sucess) != null);

        // get(0) throws, and so fails the test, when no activity with this title was stored.
        JsonObject activity = where("activity", a -> "Choir J52".equals(s(a, "title"))).get(0);
        assertEquals(me, s(activity, "customer_id"));
        // The picked "Sports" type and "Weekend" tag must be stored as their ids, c3 and l3.
        assertEquals("c3", s(activity, "category_id"));
        assertEquals("l3", s(activity, "label_id"));
        assertEquals("2", s(activity, "min_person"));
        assertEquals("8", s(activity, "max_person"));
        // One picture was picked, so the stored image array must hold exactly one entry.
        assertEquals(1, activity.getAsJsonArray("img").size());

        tap(form.findViewById(R.id.ll_release_sucess));
        Intent next = started(form, ActivityInfoActivity.class);
        assertEquals(s(activity, "uuid"), ((FoundDTO.RowsBean) next.getSerializableExtra("found")).getUuid());
    }

    @Test
    public void missingMaximumOfPeopleIsRefused() {
        freshUser("13800005202");
        // The maximum is left empty while every other field is filled, so only this rule can
        // refuse the post.
        FoundActivityActivity form = fillActivityForm("No max J52", "");
        tap(form.findViewById(R.id.tv_release));
        // The toast is checked right after the tap, with no wait, and no activity with this title
        // may reach the backend.
        assertEquals(form.getString(R.string.text_activity_release_no_max_people), ShadowToast.getTextOfLatestToast());
        assertTrue(where("activity", a -> "No max J52".equals(s(a, "title"))).isEmpty());
    }

    @Test
    public void enrollingInAPaidActivityGoesToTheCheckout() {
        String me = freshUser("13800005301");
        // An amount of 15 replaces publish's default of 12, which makes this a paid activity.
        String activity = publish("activity", otherUser("13900005301"), "Boat trip J53", "amount", "15");
        ActivityInfoActivity info = open(activity);
        // The title appears only once the detail has loaded, so the later checks wait for it.
        waitUntil(() -> "Boat trip J53".equals(text(info, R.id.tv_activity_title)));
        assertEquals("¥15", text(info, R.id.tv_price));

        tap(info.findViewById(R.id.tv_to_sign_up));
        // After signing up, the detail screen finishes itself, and the checkout it started is read
        // afterwards.
        waitUntil(info::isFinishing);
        Intent checkout = started(info, CheckstandActivity.class);
        // Enrolling stores a member record linking the activity uuid (ref) to the joining
        // customer, and its order number must be the one passed to the checkout.
        JsonObject member = where("member", m -> activity.equals(s(m, "ref")) && me.equals(s(m, "join_customer_id"))).get(0);
        assertEquals(s(member, "order_no"), checkout.getStringExtra("order_no"));
        assertEquals("3", checkout.getStringExtra("order_pay_type"));
        // The extra keys are compared exactly as they are spelled, order_amunt included.
        assertEquals("15", checkout.getStringExtra("order_amunt"));
        assertEquals("0", s(member, "status"));
    }

    @Test
    public void enrollingInAFreeActivityShowsTheSuccessScreen() {
        freshUser("13800005302");
        // An amount of 0 makes the activity free, so enrolling should skip the checkout.
        ActivityInfoActivity info = open(publish("activity", otherUser("13900005302"), "Free talk J53", "amount", "0"));
        waitUntil(() -> "Free talk J53".equals(text(info, R.id.tv_activity_title)));
        tap(info.findViewById(R.id.tv_to_sign_up));
        waitUntil(info::isFinishing);
        // The default of true makes this fail both when the extra is missing and when it is true.
        assertFalse(started(info, NameAuthSucessActivity.class).getBooleanExtra("isAuth", true));
    }

    /** Fills type, tag, content, title, fee, people, the three times and one picture. */
    private static FoundActivityActivity fillActivityForm(String title, String maxPeople) {
        // setup() takes the form through create, start and resume, so its views exist before they
        // are filled.
        FoundActivityActivity form = Robolectric.buildActivity(FoundActivityActivity.class).setup().get();
        // Each pick goes through FoundTypeOrTagActivity and hands its result back to the form.
        pickFromList(form, R.id.ll_to_activity_type, "Sports");
        pickFromList(form, R.id.ll_to_activity_tag, "Weekend");
        ((EditText) form.findViewById(R.id.input_help_content)).setText(title + " for everyone");
        ((EditText) form.findViewById(R.id.ed_title)).setText(title);
        ((EditText) form.findViewById(R.id.ed_money)).setText("0");
        ((EditText) form.findViewById(R.id.ed_min_people)).setText("2");
        ((EditText) form.findViewById(R.id.ed_max_people)).setText(maxPeople);
        // The sign-up deadline, the start and the end lie one, two and three years ahead, so they
        // fall in that order and all in the future.
        pickTime(form, R.id.ll_to_select_sing_top, 1);
        pickTime(form, R.id.ll_to_activity_start_time, 2);
        pickTime(form, R.id.ll_to_activity_end_time, 3);
        // pickImage grants the storage and camera permissions and answers the system picker with a
        // small PNG file.
        pickImage(form);
        return form;
    }

    /**
     * The row carries only the uuid and the real-name flag from the stored record, and the screen
     * is left to load the rest by itself.
     */
    private static ActivityInfoActivity open(String activityId) {
        FoundDTO.RowsBean row = new FoundDTO.RowsBean();
        row.setUuid(activityId);
        // s gives "" when the record has no is_real value.
        row.setIs_real(s(backend().record("activity", activityId), "is_real"));
        return Robolectric.buildActivity(ActivityInfoActivity.class, new Intent().putExtra("found", row)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

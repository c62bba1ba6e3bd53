/*
 * Exercises the talent library, a talent's detail screen and its entrust flow, and the talent
 * application form, against records written directly into the backend by talent. The library test
 * seeds approved, status "0", other-school and year-old talents, so each filter has a row it must
 * drop. Entrusting continues into the help form filled by FoundHelperJobTest.fillHelpForm.
 * Applying and re-applying check the stored talent record and the screen started afterwards.
 * talent and row are public static helpers returning a new talent id and the row form of a stored
 * talent.
 */
package com.cloud.partner.campus.found.talent;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitForCalls;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.found.FoundForms.filter;
import static com.cloud.partner.campus.found.FoundForms.filterToday;
import static com.cloud.partner.campus.found.FoundForms.findText;
import static com.cloud.partner.campus.found.FoundForms.freshUser;
import static com.cloud.partner.campus.found.FoundForms.otherUser;
import static com.cloud.partner.campus.found.FoundForms.pickFromList;
import static com.cloud.partner.campus.found.FoundForms.pickImage;
import static com.cloud.partner.campus.found.FoundForms.s;
import static com.cloud.partner.campus.found.FoundForms.showRow;
import static com.cloud.partner.campus.found.FoundForms.started;
import static com.cloud.partner.campus.found.FoundForms.where;
import static com.cloud.partner.campus.found.foundhelper.FoundHelperJobTest.fillHelpForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.found.foundhelper.ReleaseHelperActivity;
import com.cloud.partner.campus.found.talent.auth.NameAuthSucessActivity;
import com.cloud.partner.campus.found.talent.info.TalentInfoActivity;
import com.cloud.partner.campus.found.talent.release.ReleaseTalentActivity;
import com.cloud.partner.campus.dto.TalentDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J54 the talent library and a talent, J55 entrust a talent, J56 apply (or re-apply) to become one. */
@RunWith(RobolectricTestRunner.class)
public class TalentJobTest {

    @Test
    public void libraryListsApprovedTalentsFiltersThemAndOpensOne() {
        freshUser("13800005401");
        talent(otherUser("13900005401"), "1", "Guitar lessons J54");
        // A status "0" talent must never be listed; this is checked after all the filters and the
        // click below.
        talent(otherUser("13900005402"), "0", "Pending J54");
        JsonObject far = new JsonObject();
        far.addProperty("uuid", otherUser("13900005403"));
        far.addProperty("school_id", "s2");
        // The owner is stored with school_id "s2", so the school filter below must drop this
        // talent.
        talent(backend().putRecord("user", far), "1", "Far away J54");
        // Rewrites one approved talent with a 2020 create_time, so only the today filter drops it.
        JsonObject old = backend().record("talent", talent(otherUser("13900005404"), "1", "Last year J54"));
        old.addProperty("create_time", "2020-01-01 00:00:00");
        backend().putRecord("talent", old);
        TalentActivity library = Robolectric.buildActivity(TalentActivity.class).setup().get();
        RecyclerView list = library.findViewById(R.id.ryTalen);
        // Before any filter is applied, the other-school talent is listed.
        showRow(list, "Far away J54");
        // Option 1 of the type filter shows "Errands"; talents seeded with category c1 stay
        // listed, and the application test stores "Errands" as c1.
        filter(library.getWindow().getDecorView(), R.id.tv_type, 1);
        assertEquals("Errands", text(library, R.id.tv_type));
        showRow(list, "Guitar lessons J54");
        // Option 1 of the school filter keeps the same-school talent and drops the s2 one.
        filter(library.getWindow().getDecorView(), R.id.tv_school, 1);
        showRow(list, "Guitar lessons J54");
        assertNull(findText(list, "Far away J54"));
        filterToday(library.getWindow().getDecorView(), R.id.tv_date, list, "Guitar lessons J54", "Last year J54");

        showRow(list, "Guitar lessons J54").performClick();
        assertNull(findText(list, "Pending J54"));
        Intent next = started(library, TalentInfoActivity.class);
        TalentInfoActivity info = Robolectric.buildActivity(TalentInfoActivity.class, next).setup().get();
        waitUntil(() -> text(info, R.id.tv_requirements).contains("Guitar lessons J54"));
        // The detail title reads the tag "Urgent" rather than the detail text, and the price shows
        // the seeded amount "50" as "¥50".
        assertEquals("Urgent", text(info, R.id.tv_activity_title));
        assertEquals("¥50", text(info, R.id.tv_price));
        // For another user's talent, the action button reads text_entrust.
        assertEquals(info.getString(R.string.text_entrust), text(info, R.id.tv_to_sign_up));
    }

    @Test
    public void aFilterPickedAfterLoadingMoreShowsItsFirstPage() {
        freshUser("13800005405");
        // Eleven talents, Row 0 to Row 10, each from a different owner; the test expects Row 10 on
        // the first page and Row 0 only after loading more.
        for (int i = 0; i <= 10; i++) {
            talent(otherUser("139000054" + (10 + i)), "1", "Row " + i + " J54");
        }
        TalentActivity library = Robolectric.buildActivity(TalentActivity.class).setup().get();
        RecyclerView list = library.findViewById(R.id.ryTalen);
        showRow(list, "Row 10 J54");
        // Lets pending calls finish before forcing a load more, so the first page is in place when
        // the next one is asked for.
        waitForCalls();
        library.smartRefreshLayout.autoLoadMore();
        showRow(list, "Row 0 J54");

        filter(library.getWindow().getDecorView(), R.id.tv_type, 1);
        // After a filter is picked the list must start again from its first page, so Row 10 shows
        // instead of the list staying on the loaded page.
        showRow(list, "Row 10 J54");
    }

    @Test
    public void entrustingATalentPostsAHelpRequestAddressedToIt() {
        freshUser("13800005501");
        String talent = talent(otherUser("13900005501"), "1", "Math tutor J55");
        TalentInfoActivity info = Robolectric.buildActivity(TalentInfoActivity.class,
                new Intent().putExtra("talent", row(talent))).setup().get();
        waitUntil(() -> text(info, R.id.tv_price).equals("¥50"));
        assertEquals(info.getString(R.string.text_entrust), text(info, R.id.tv_to_sign_up));

        tap(info.findViewById(R.id.tv_to_sign_up));
        Intent next = started(info, ReleaseHelperActivity.class);
        // The help form is started with the talent's uuid under talent_id.
        assertEquals(talent, next.getStringExtra("talent_id"));
        ReleaseHelperActivity form = fillHelpForm(Robolectric.buildActivity(ReleaseHelperActivity.class, next).setup().get(),
                "Teach me J55", "60");
        tap(form.findViewById(R.id.tv_release));
        // Success is detected by ll_release_sucess appearing in the form's layout.
        waitUntil(() -> form.findViewById(R.id.ll_release_sucess) != null);
        JsonObject help = where("help", h -> "Teach me J55".equals(s(h, "title"))).get(0);
        // The posted help is stored with type "2" and the talent's id, which addresses the request
        // to that talent.
        assertEquals("2", s(help, "type"));
        assertEquals(talent, s(help, "talent_id"));
    }

    @Test
    public void applicationIsSentForReviewAndShowsTheReviewScreen() {
        String me = freshUser("13800005601");
        ReleaseTalentActivity form = fillTalentForm(Robolectric.buildActivity(ReleaseTalentActivity.class).setup().get(),
                "Piano J56");
        tap(form.findViewById(R.id.tv_release));
        waitUntil(form::isFinishing);

        JsonObject talent = where("talent", t -> me.equals(s(t, "customer_id"))).get(0);
        // A new application is stored with status "0", the form content as detail and "Errands" as
        // category c1.
        assertEquals("0", s(talent, "status"));
        assertEquals("Piano J56 for beginners", s(talent, "detail"));
        assertEquals("c1", s(talent, "category_id"));
        assertEquals(1, talent.getAsJsonArray("img").size());
        // The default false in getBooleanExtra makes a missing isTalent extra fail the test.
        assertTrue(started(form, NameAuthSucessActivity.class).getBooleanExtra("isTalent", false));
    }

    @Test
    public void theTalentFormsBackArrowClosesIt() {
        TalentAuthActivity form = Robolectric.buildActivity(TalentAuthActivity.class).setup().get();
        tap(form.findViewById(R.id.iv_back));
        assertTrue(form.isFinishing());
    }

    @Test
    public void rejectedTalentReappliesOnItsOwnRecord() {
        String me = freshUser("13800005602");
        // Seeds the signed-in user's own talent with status "2"; the library's release button must
        // then hand its uuid to the form.
        String old = talent(me, "2", "Rejected J56");
        TalentActivity library = Robolectric.buildActivity(TalentActivity.class).setup().get();
        tap(library.findViewById(R.id.ic_release_tale));
        // The library starts the form only after an asynchronous step, so the test waits for any
        // started activity before checking which one it is.
        waitUntil(() -> shadowOf(library).peekNextStartedActivity() != null);
        Intent next = started(library, ReleaseTalentActivity.class);
        assertEquals(old, next.getStringExtra("uuid"));

        ReleaseTalentActivity form = fillTalentForm(Robolectric.buildActivity(ReleaseTalentActivity.class, next).setup().get(),
                "Again J56");
        tap(form.findViewById(R.id.tv_release));
        waitUntil(form::isFinishing);
        // Re-applying updates the old record in place: there is still one talent for this user,
        // now back to status "0" with the new detail.
        assertEquals(1, where("talent", t -> me.equals(s(t, "customer_id"))).size());
        assertEquals("0", s(backend().record("talent", old), "status"));
        assertEquals("Again J56 for beginners", s(backend().record("talent", old), "detail"));
    }

    /**
     * Picks type and tag by label, types the content as title + " for beginners", the title and
     * amount 40, and attaches one image; the tests read the content back as detail.
     */
    private static ReleaseTalentActivity fillTalentForm(ReleaseTalentActivity form, String title) {
        pickFromList(form, R.id.ll_to_helper_type, "Errands");
        pickFromList(form, R.id.ll_to_helper_tag, "Urgent");
        ((EditText) form.findViewById(R.id.input_help_content)).setText(title + " for beginners");
        ((EditText) form.findViewById(R.id.ed_title)).setText(title);
        ((EditText) form.findViewById(R.id.ed_money)).setText("40");
        pickImage(form);
        return form;
    }

    /**
     * Writes a talent with fixed category c1, label l1, amount "50" and address "Gym", and returns
     * the id putRecord gives back. The detail string is also the text the tests search the list
     * for.
     */
    public static String talent(String customerId, String status, String detail) {
        JsonObject t = new JsonObject();
        t.addProperty("customer_id", customerId);
        t.addProperty("status", status);
        t.addProperty("detail", detail);
        t.addProperty("category_id", "c1");
        t.addProperty("label_id", "l1");
        t.addProperty("amount", "50");
        t.addProperty("address", "Gym");
        return backend().putRecord("talent", t);
    }

    /** The talent as the library list hands it on. */
    public static TalentDTO.RowsBean row(String talentId) {
        // Gson fills the bean by its field-name mapping; stored keys with no matching field are
        // dropped.
        return new Gson().fromJson(backend().record("talent", talentId), TalentDTO.RowsBean.class);
    }

    /**
     * Returns the current text of the TextView with this id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

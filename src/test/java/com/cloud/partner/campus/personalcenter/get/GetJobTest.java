/*
 * Drives the screen that lists the participants of something the signed-in user posted, and the
 * profile screen for one participant, under Robolectric against the backend that JobSupport
 * exposes. Each test seeds that backend first: a signed-in user, a posted item from found, and
 * optionally a member row from member. It then builds GetListActivity with the intent extras the
 * screen reads and asserts on views once the condition given to waitUntil holds. The "uuid" extra
 * names the posted item and the "type" extra tells the list which kind of item it is.
 */
package com.cloud.partner.campus.personalcenter.get;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.found;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.member;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.row;
import static com.cloud.partner.campus.JobSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J83 the participants of what I posted (GetListActivity) and a participant's profile (GetInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class GetJobTest {

    @Test
    public void organiserOpensTheRealNameOfAParticipant() {
        String me = JobSupport.signIn("13990283001").getCustomer_id();
        String participant = userId("13990283002");
        // The real name sits on a separate "user" record keyed by the participant's uuid, so the
        // list row and the profile screen can show different names for the same participant.
        JsonObject realName = new JsonObject();
        realName.addProperty("uuid", participant);
        realName.addProperty("real_name", "Li Hua");
        backend().putRecord("user", realName);
        String activity = found("activity", me, "Chess club", true);
        member("activity", activity, "", participant, "1");

        GetListActivity members = Robolectric.buildActivity(GetListActivity.class, new Intent()
                .putExtra("uuid", activity).putExtra("type", 2).putExtra("isReal", true)).setup().get();
        // The row title shows "user" plus the phone number passed to userId, not the stored real
        // name.
        View first = row(members.findViewById(R.id.recyclerView), 0);
        assertEquals("user13990283002", ((TextView) first.findViewById(R.id.tv_get_title)).getText().toString());
        first.performClick();

        // The click only records the next started intent; the profile is built from that same
        // intent, so it gets whatever extras the list put on it.
        Intent next = shadowOf(members).getNextStartedActivity();
        assertEquals(GetInfoActivity.class.getName(), next.getComponent().getClassName());
        GetInfoActivity profile = Robolectric.buildActivity(GetInfoActivity.class, next).setup().get();
        waitUntil(() -> "Li Hua".equals(((TextView) profile.findViewById(R.id.ed_input_name)).getText().toString()));
    }

    @Test
    public void aJobNobodyTookShowsTheNoDataView() {
        String me = JobSupport.signIn("13990283003").getCustomer_id();
        String job = found("job", me, "Leaflets", false);

        // There is no isReal extra and no member row was seeded, so this list has nothing to show.
        GetListActivity members = Robolectric.buildActivity(GetListActivity.class, new Intent()
                .putExtra("uuid", job).putExtra("type", 3)).setup().get();

        waitUntil(() -> members.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        // The empty state hides the refresh layout rather than showing beside it.
        assertEquals(View.GONE, members.findViewById(R.id.refreshLayout).getVisibility());
    }
}

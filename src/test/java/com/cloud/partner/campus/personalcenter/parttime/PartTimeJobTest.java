/*
 * Checks the part-time screen's two lists: list 0 holds jobs the signed-in user posted and list 1
 * holds jobs they applied for. Jobs come from found with the kind "job" and applications from
 * member. Each test acts on the first row of one list, then checks the backend's "job" and
 * "member" records.
 */
package com.cloud.partner.campus.personalcenter.parttime;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.field;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.found;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.inScreen;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.list;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.member;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.row;
import static com.cloud.partner.campus.JobSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.found.foundparttime.PartTimeInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J84 my part-time jobs (PartTimeActivity): the ones I posted and the ones I applied for. */
@RunWith(RobolectricTestRunner.class)
public class PartTimeJobTest {

    @Test
    public void publisherOpensAndCancelsAPostedJob() {
        String me = JobSupport.signIn("13990284001").getCustomer_id();
        String job = found("job", me, "Library shelving", false);

        PartTimeActivity screen = Robolectric.buildActivity(PartTimeActivity.class).setup().get();
        // A tap on the row itself opens PartTimeInfoActivity with isPersonal true, while tv_no on
        // the same row starts the cancel flow.
        row(list(screen, 0), 0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PartTimeInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isPersonal", false));

        row(list(screen, 0), 0).findViewById(R.id.tv_no).performClick();
        inScreen(screen, R.id.tv_confirm_cancel).performClick();
        // Cancelling a posted job sets its status to "3" and stores the reason "Plans changed".
        waitUntil(() -> "3".equals(field("job", job, "status")));
        assertEquals("Plans changed", field("job", job, "cancel_reason"));
    }

    @Test
    public void applicantWithdrawsAnApplication() {
        String job = found("job", userId("13990284002"), "Campus tours", false);
        // The job is posted under another user before signing in, so the signed-in user appears
        // only as an applicant, in list 1.
        String me = JobSupport.signIn("13990284003").getCustomer_id();
        member("job", job, "", me, "1");

        PartTimeActivity screen = Robolectric.buildActivity(PartTimeActivity.class).setup().get();
        row(list(screen, 1), 0).findViewById(R.id.tv_no).performClick();
        inScreen(screen, R.id.tv_confirm_cancel).performClick();

        // Member records are keyed "job>user"; withdrawing removes this one, while the job itself
        // keeps status "1".
        waitUntil(() -> backend().records("member").stream()
                .noneMatch(m -> (job + ">" + me).equals(m.get("key").getAsString())));
        assertEquals("1", field("job", job, "status"));
    }
}

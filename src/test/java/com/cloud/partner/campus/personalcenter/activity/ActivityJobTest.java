/*
 * Tests ActivityActivity with records seeded through MeJobSupport. In the first test the organiser
 * opens the member list from their row, then cancels the activity and checks the stored status,
 * the reason and the row's label. In the second a participant shows a QR check-in code, saves it
 * as a PNG, and the organiser's scan screen reads it back from that file as if picked from the
 * album. Pages are found by key_order_type: these tests use page 0 for the activities the user
 * created and page 1 for those joined. memberStatus reads back the member record that the check-in
 * changes.
 */
package com.cloud.partner.campus.personalcenter.activity;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.field;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.found;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.inScreen;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.list;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.member;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.page;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.row;
import static com.cloud.partner.campus.JobSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.get.GetListActivity;
import com.cloud.partner.campus.zxing.activity.CaptureActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J85 my activities (ActivityActivity) and J86 checking participants in by QR code. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobTest {

    @Test
    public void organiserSeesTheMembersAndCancelsAnActivity() {
        String me = JobSupport.signIn("13990285001").getCustomer_id();
        String activity = found("activity", me, "Badminton night", false);
        // A single sign-up with status "1" gives the activity one member to list.
        member("activity", activity, "", userId("13990285002"), "1");

        ActivityActivity screen = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        // tv_yes in the organiser's row opens GetListActivity, and its "uuid" extra must be the
        // activity's uuid.
        row(list(screen, 0), 0).findViewById(R.id.tv_yes).performClick();
        Intent members = shadowOf(screen).getNextStartedActivity();
        assertEquals(GetListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(activity, members.getStringExtra("uuid"));

        row(list(screen, 0), 0).findViewById(R.id.tv_no).performClick();
        // tv_confirm_cancel sits in a DialogPlus, which inScreen reaches through the activity's
        // decor view.
        inScreen(screen, R.id.tv_confirm_cancel).performClick();
        // The cancel is expected to store status "3" together with the reason "Plans changed";
        // both are read back from the backend record.
        waitUntil(() -> "3".equals(field("activity", activity, "status")));
        assertEquals("Plans changed", field("activity", activity, "cancel_reason"));
        // row looks the list up again on each pass, so the wait ends once the refreshed row shows
        // "Cancelled".
        waitUntil(() -> "Cancelled".equals(((TextView) row(list(screen, 0), 0).findViewById(R.id.tv_status)).getText().toString()));
    }

    @Test
    public void participantShowsTheCodeAndTheOrganiserScansItIn() throws IOException {
        // With these ids the code's data holds a shape that the finder search takes for a corner.
        String organiserPhone = "13990286001";
        // Passing a fixed uuid instead of "" makes the activity id known in advance, and that id
        // ends up in the code's data.
        String activity = found("activity", "0000000000000000000000000000000c", userId(organiserPhone), "Choir rehearsal", false);
        JsonObject user = new JsonObject();
        user.addProperty("uuid", "00000000000000000000000000000002");
        user.addProperty("mobile", "13990286002");
        // The user record with a fixed uuid is stored before sign-in, so signing in with this
        // phone yields that id; the assert below confirms it.
        backend().putRecord("user", user);
        String participant = JobSupport.signIn("13990286002").getCustomer_id();
        assertEquals("00000000000000000000000000000002", participant);
        member("activity", activity, "", participant, "1");

        // The participant opens the joined activity and shows the check-in code.
        ActivityActivity mine = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        // A tap on the row itself, not on a button, starts ActivityInfoActivity, and that intent
        // is passed to a new controller.
        row(list(mine, 1), 0).performClick();
        ActivityInfoActivity info = Robolectric.buildActivity(ActivityInfoActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        waitUntil(() -> "Choir rehearsal".equals(((TextView) info.findViewById(R.id.tv_activity_title_info)).getText().toString()));
        tap(info.findViewById(R.id.ll_get));
        // The dialog that ll_get opens holds the code as a BitmapDrawable, which is cast so its
        // bitmap can be written out.
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_image);
        // The PNG goes to the cache directory so that the album pick below can hand the scanner a
        // file uri.
        File photo = new File(info.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            ((BitmapDrawable) code.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The organiser scans it from the list of the activities they created.
        JobSupport.signIn(organiserPhone);
        ActivityActivity created = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        waitUntil(() -> page(created, 0) != null);
        page(created, 0).getView().findViewById(R.id.ll_scan).performClick();
        // The scan button uses startActivityForResult; its intent is kept so the result can be
        // delivered against it later.
        ShadowActivity.IntentForResult scan = shadowOf(created).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        capture.findViewById(R.id.btn_capture_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(capture).getNextStartedActivityForResult();
        // This stands in for the album returning the saved file; the capture screen decodes it and
        // is expected to finish.
        shadowOf(capture).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(capture.isFinishing());
        // The capture screen's result intent is passed back to the list screen as the scan's
        // result.
        shadowOf(created).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

        // The check-in is expected to change the member record's status from the seeded "1" to
        // "2".
        waitUntil(() -> "2".equals(memberStatus(activity, participant)));
    }

    /**
     * Scans every member record for the key "activity>user", the format member() writes; it
     * returns null when none matches.
     */
    private static String memberStatus(String activity, String user) {
        for (JsonObject m : backend().records("member")) {
            if ((activity + ">" + user).equals(m.get("key").getAsString())) {
                return m.get("status").getAsString();
            }
        }
        return null;
    }
}

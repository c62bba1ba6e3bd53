/*
 * Sends feedback through FeedbackActivity and checks the backend's feedback records. The text-only
 * test fills the content field and taps OK. The video test also taps the grid's first tile,
 * chooses the video option, answers the started picker with a small mp4 file from the cache dir,
 * and expects the stored img list to end with an .mp4 name. The empty test checks that no record
 * is added and that the screen stays open.
 */
package com.cloud.partner.campus.personalcenter.setting.feedback;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.findText;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** J88 sending feedback (FeedbackActivity). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() {
        // The customer id is used to pick out this user's records from those left by other tests.
        String me = JobSupport.signIn("13990288001").getCustomer_id();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_input_content)).setText("The map loads slowly");
        tap(screen.findViewById(R.id.btn_ok));

        waitUntil(screen::isFinishing);
        // Exactly one matching record must exist, so a duplicate submit would fail the count.
        assertEquals(1, backend().records("feedback").stream().filter(f -> me.equals(f.get("customer_id").getAsString())
                && "The map loads slowly".equals(f.get("content").getAsString())).count());
    }

    @Test
    public void aVideoChosenThroughTheAddTileIsSentWithTheFeedback() throws Exception {
        String me = JobSupport.signIn("13990288003").getCustomer_id();
        // Registers the mp4 extension so that a MIME lookup on the clip's file name resolves to
        // video/mp4.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // Granting camera and storage up front keeps permission requests out of the picker flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_input_content)).setText("The clip stutters");
        RecyclerView grid = screen.findViewById(R.id.rv_image);
        // The add tile appears only after the grid is laid out, so the test waits for a child
        // before tapping it.
        waitUntil(() -> grid.getChildCount() > 0);
        tap(grid.getChildAt(0).findViewById(R.id.iv_image));
        // findText searches the window's view tree for the option by its visible label.
        tap(findText(screen.getWindow().getDecorView(), screen.getString(R.string.text_video)));

        // peek leaves the request in the queue; the get below removes it so its intent can be
        // answered.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        String[] offered = asked.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
        assertTrue(offered != null && Arrays.asList(offered).contains("video/*"));
        File clip = new File(screen.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // Gives the clip some content so the screen reads a non-empty file from its file URI.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Answers the picker with RESULT_OK and the clip's file URI, as a user's choice would.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        tap(screen.findViewById(R.id.btn_ok));

        waitUntil(screen::isFinishing);
        JsonObject sent = backend().records("feedback").stream()
                .filter(f -> me.equals(f.get("customer_id").getAsString())).findFirst().get();
        assertEquals("The clip stutters", sent.get("content").getAsString());
        // The first entry of img must keep the .mp4 extension of the chosen clip.
        assertTrue(sent.get("img").getAsJsonArray().get(0).getAsString().endsWith(".mp4"));
    }

    @Test
    public void emptyFeedbackShowsTheHintAndSendsNothing() {
        JobSupport.signIn("13990288002");
        // Counting before the screen opens catches any added record, whatever earlier tests
        // stored.
        int before = backend().records("feedback").size();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        tap(screen.findViewById(R.id.btn_ok));

        // The hint toast is shown as soon as the button is tapped, so no wait is needed.
        assertEquals(screen.getString(R.string.text_input_feedback_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend().records("feedback").size());
        assertFalse(screen.isFinishing());
    }
}

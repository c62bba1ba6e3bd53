/*
 * Drives the dynamic publishing screen against the test backend: each test signs in a fresh user,
 * opens the screen, fills it in, taps publish and then checks the event records the backend holds
 * for that user. setUp waits for the paid-top list to load before any test starts. pickPicture
 * answers the screen's picker request with a small JPEG written to the cache folder. mine finds a
 * stored event by owner and text, so each test makes its text unique with a nanoTime suffix. The
 * class runs on a 2000dp-tall screen configuration.
 */
package com.cloud.partner.campus.recreation.found.release;

import static com.cloud.partner.campus.JobSupport.findText;
import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.found.FoundActivity;
import com.cloud.partner.campus.personalcenter.wallet.RechargeActivity;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** J24 publish a dynamic with pictures, J25 link a help to it; the checks and the paid top that rest on them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReleaseDynamicJobTest {
    /**
     * uuid of the signed-in user, read from the backend's user records; mine matches events
     * against it.
     */
    private String me;
    /**
     * Kept so tearDown can pause, stop and destroy the same screen that setUp built.
     */
    private ActivityController<ReleaseDynamicActivity> screen;
    private ReleaseDynamicActivity release;

    @Before
    public void setUp() {
        // An 11-character number that differs per run: nanoTime modulo 100,000,000 is padded to
        // eight digits, so a nanoTime whose last eight digits are 00000123 gives "13300000123".
        String phone = "133" + String.format("%08d", System.nanoTime() % 100_000_000);
        JobSupport.signIn(phone);
        // Finds the new user by mobile number; get() throws if sign-in stored no such user, so
        // setUp fails early.
        me = backend().records("user").stream().filter(u -> phone.equals(u.get("mobile").getAsString()))
                .findFirst().get().get("uuid").getAsString();
        // Granted before the screen is built, so the picture steps find camera and storage access
        // already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup();
        release = screen.get();
        // The paid-top options arrive from the backend after the screen starts;
        // aPaidTopWithoutCampusCoinsOpensRecharge clicks the first of them, so the list must hold
        // at least one.
        waitUntil(() -> ((RecyclerView) release.findViewById(R.id.rv_pay)).getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    @Test
    public void publishTextWithAPictureAndOpenIt() throws IOException {
        // The nanoTime suffix keeps the text unique, since mine identifies the event only by owner
        // and content.
        String text = "release " + System.nanoTime();
        ((EditText) release.findViewById(R.id.input_help_content)).setText(text);
        pickPicture();
        release.findViewById(R.id.tv_right).performClick();

        // The event reaches the backend asynchronously, so the test polls the event store before
        // reading the record.
        waitUntil(() -> mine(text) != null);
        JsonObject event = mine(text);
        String image = event.getAsJsonArray("img").get(0).getAsString();
        // The picture must have been uploaded: the stored image is a URL under the backend's files
        // path rather than the local file.
        assertTrue(image.startsWith(backend().url() + "files/"));
        // The success view exists only once the publish answer has been handled; clicking it must
        // open the detail screen with the stored event's uuid in the 'dynamic' extra.
        waitUntil(() -> release.findViewById(R.id.ll_release_sucess) != null);
        release.findViewById(R.id.ll_release_sucess).performClick();
        Intent next = shadowOf(release).getNextStartedActivity();
        assertEquals(DynamicInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(event.get("uuid").getAsString(), ((EventDTO.RowsBean) next.getSerializableExtra("dynamic")).getUuid());
    }

    @Test
    public void linkAHelpFromTheFoundListToTheNewDynamic() throws IOException {
        // A help record written straight to the backend with a unique title, so it can be found by
        // its text in the found list; its id is what the new dynamic must link to.
        String title = "link help " + System.nanoTime();
        JsonObject help = new JsonObject();
        help.addProperty("title", title);
        help.addProperty("school_id", "s1");
        String helpId = backend().putRecord("help", help);

        release.findViewById(R.id.iv_connect).performClick();
        // iv_connect starts FoundActivity for a result; the recorded request is used both to build
        // that screen and to route its answer back.
        ShadowActivity.IntentForResult asked = shadowOf(release).getNextStartedActivityForResult();
        assertEquals(FoundActivity.class.getName(), asked.intent.getComponent().getClassName());
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class, asked.intent).setup().get();
        waitUntil(() -> findText(found.getWindow().getDecorView(), title) != null);
        View row = findText(found.getWindow().getDecorView(), title);
        // findText returns the text view itself; the loop climbs to the list's direct child, the
        // row whose click picks the help, so the title must sit inside a RecyclerView row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(found.isFinishing());
        // Robolectric does not pass results between activities by itself, so the found screen's
        // result code and intent are handed to the release screen by hand.
        shadowOf(release).receiveResult(asked.intent, shadowOf(found).getResultCode(), shadowOf(found).getResultIntent());
        assertTrue(release.findViewById(R.id.rl_connect).isShown());
        assertEquals(title, ((TextView) release.findViewById(R.id.tv_school_for_help_title)).getText().toString());

        String text = "linked " + System.nanoTime();
        ((EditText) release.findViewById(R.id.input_help_content)).setText(text);
        pickPicture();
        release.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> mine(text) != null);
        // The new event must carry the chosen help's id, and the test expects activity_type "1"
        // for a linked help.
        assertEquals(helpId, mine(text).get("activity_id").getAsString());
        assertEquals("1", mine(text).get("activity_type").getAsString());
    }

    @Test
    public void textAndAPictureAreNeededBeforePublishing() throws IOException {
        // Nothing typed and no picture: the content check comes first and refuses the publish.
        release.findViewById(R.id.tv_right).performClick();
        assertEquals(release.getString(R.string.text_dynamic_release_no_content), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);

        ((EditText) release.findViewById(R.id.input_help_content)).setText("no picture yet");
        // With text but no picture the image check refuses it; the null from mine confirms neither
        // tap stored an event.
        release.findViewById(R.id.tv_right).performClick();
        assertEquals(release.getString(R.string.text_dynamic_release_no_image), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertNull(mine("no picture yet"));
    }

    @Test
    public void aPaidTopWithoutCampusCoinsOpensRecharge() throws IOException {
        String text = "top " + System.nanoTime();
        ((EditText) release.findViewById(R.id.input_help_content)).setText(text);
        pickPicture();
        RecyclerView pay = release.findViewById(R.id.rv_pay);
        // Picks the first paid-top option; the new user is expected to lack the campus coins, so
        // publishing opens the recharge screen with a toast and stores no event.
        pay.getChildAt(0).performClick();
        release.findViewById(R.id.tv_right).performClick();

        // peek leaves the intent queued for the assertion below; pickPicture has already drained
        // the picker's own intent, so only a newly started screen ends the wait.
        waitUntil(() -> shadowOf(release).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Not enough campus coins", ShadowToast.getTextOfLatestToast());
        assertNull(mine(text));
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the add cell, chooses pictures, and answers the system picker with one JPEG file. */
    private void pickPicture() throws IOException {
        RecyclerView images = release.findViewById(R.id.rv_image);
        // The last cell of the image grid is the add cell; its click makes tv_image_select
        // reachable from the window's decor view, and that item starts the picker for a result.
        images.getChildAt(images.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
        release.getWindow().getDecorView().findViewById(R.id.tv_image_select).performClick();
        waitUntil(() -> shadowOf(release).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(release).getNextStartedActivityForResult();
        // A start for result is recorded in both of Robolectric's queues; this drains the plain
        // one so later getNextStartedActivity and peek calls see the next screen, not the picker.
        shadowOf(release).getNextStartedActivity();

        // An 8x8 red bitmap compressed to JPEG at quality 90, under a nanoTime file name so
        // repeated calls write separate files.
        File file = new File(release.getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer carries the file's Uri as its data, the form a picked image takes.
        shadowOf(release).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil(() -> true);
        // Runs main-looper tasks posted up to one second ahead, so delayed handling of the picked
        // image ends before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * First event owned by the signed-in user with exactly this content, or null if there is none;
     * tests use the null to show nothing was stored.
     */
    private JsonObject mine(String content) {
        List<JsonObject> events = backend().records("event").stream()
                .filter(e -> me.equals(e.get("user_id").getAsString()) && content.equals(e.get("content").getAsString()))
                .collect(Collectors.toList());
        return events.isEmpty() ? null : events.get(0);
    }

}

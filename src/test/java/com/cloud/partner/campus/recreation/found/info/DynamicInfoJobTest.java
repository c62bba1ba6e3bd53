/*
 * Drives the dynamic detail screen end to end against the test backend and checks what it shows,
 * what it sends back and which screens it opens. Each test starts from records that setUp stores:
 * one signed-in user, one owner, a help post, a dynamic with two images that links to that help,
 * and a comment on the dynamic. The open helper launches the activity with only the dynamic's uuid
 * and polls until the screen shows the loaded text. Later steps act on the rendered views and read
 * the results back from the backend or from started intents. The row, listShows and shows helpers
 * locate views by their text.
 */
package com.cloud.partner.campus.recreation.found.info;

import static com.cloud.partner.campus.JobSupport.findText;
import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundhelper.HelpInfoActivity;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.found.report.DynamicReportActivity;
import com.cloud.partner.campus.view.EditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** J19 open a dynamic, J21/J22/J27 like, comment, reply, like a comment and follow there, J23/J26 its share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DynamicInfoJobTest {
    /**
     * Uuid of the signed-in user; the like, follow and reply records it makes are keyed with this
     * id.
     */
    private String me;
    /**
     * Uuid of a second user who is never signed in and who authors the help, the dynamic and the
     * seeded comment.
     */
    private String owner;
    private String eventId;
    private String helpId;
    /**
     * Marker text built from System.nanoTime in setUp, so text searches find only the records this
     * run created.
     */
    private String word;

    /**
     * Records are stored in dependency order: the users first, because the others reference owner;
     * then the help, whose id the dynamic needs; then the dynamic, whose id the comment needs.
     */
    @Before
    public void setUp() {
        me = newUser(true);
        owner = newUser(false);
        word = "info" + System.nanoTime();
        JsonObject help = new JsonObject();
        help.addProperty("title", word + " help");
        help.addProperty("customer_id", owner);
        help.addProperty("school_id", "s1");
        // putRecord returns the new record's id, which later records and assertions use.
        helpId = backend().putRecord("help", help);
        JsonObject e = new JsonObject();
        e.addProperty("user_id", owner);
        e.addProperty("content", word);
        e.addProperty("school_id", "s1");
        // Links the dynamic to the help record, which the detail screen shows and opens from
        // rl_connect.
        e.addProperty("activity_id", helpId);
        e.addProperty("activity_type", 1);
        JsonArray img = new JsonArray();
        // Image URLs point at the backend's own files path.
        img.add(backend().url() + "files/a.jpg");
        img.add(backend().url() + "files/b.jpg");
        e.add("img", img);
        eventId = backend().putRecord("event", e);
        JsonObject comment = new JsonObject();
        comment.addProperty("event_id", eventId);
        comment.addProperty("customer_id", owner);
        comment.addProperty("content", word + " first comment");
        backend().putRecord("comment", comment);
    }

    @Test
    public void openShowsTheDynamicItsCommentsAndTheLinkedHelp() {
        DynamicInfoActivity info = open();
        // The counters come straight from setUp: no like record exists, so likes show "0", and one
        // comment was stored, so comments show "1".
        assertTrue(shows(info, word + " help"));
        assertEquals("0", ((TextView) info.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("1", ((TextView) info.findViewById(R.id.tv_comment)).getText().toString());

        info.findViewById(R.id.rl_connect).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(HelpInfoActivity.class.getName(), next.getComponent().getClassName());
        // The help screen gets a FoundDTO.RowsBean under "found" whose uuid matches the stored
        // help.
        assertEquals(helpId, ((FoundDTO.RowsBean) next.getSerializableExtra("found")).getUuid());
    }

    @Test
    public void commentReplyAndLikeTheComment() {
        DynamicInfoActivity info = open();
        EditText input = info.findViewById(R.id.ed_comment);
        input.setText(word + " my comment");
        // The done action submits the text. Posting is asynchronous, so the test polls for the new
        // line and then expects the field to be empty.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> listShows(info, word + " my comment"));
        assertEquals("", input.getText().toString());

        View first = row(info, word + " first comment");
        // Clicking a comment row makes it the reply target, which puts an "@" prefix into the
        // input.
        first.performClick();
        assertTrue(input.getPrefix().startsWith("@"));
        input.setText(word + " my reply");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> listShows(info, word + " my reply"));
        // Once the reply is posted, the prefix is cleared along with the text.
        assertEquals("", input.getPrefix());
        // The reply's avatar opens its author's page.
        View reply = findText(info.findViewById(R.id.rv_dynamic_info), word + " my reply");
        ((View) reply.getParent().getParent()).findViewById(R.id.iv_head).performClick();
        // The reply was written by the signed-in user, so its avatar must open that user's home
        // page under "key_user_id".
        Intent page = shadowOf(info).getNextStartedActivity();
        assertEquals(PresonalHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(me, page.getStringExtra("key_user_id"));

        row(info, word + " first comment").findViewById(R.id.tv_comment_like).performClick();
        // The row is looked up again on every poll instead of being held, so the check reads
        // whichever view shows the comment at that moment.
        waitUntil(() -> row(info, word + " first comment").findViewById(R.id.tv_comment_like).isSelected());
        assertEquals("1", ((TextView) row(info, word + " first comment").findViewById(R.id.tv_comment_like)).getText().toString());
    }

    @Test
    public void likeAndUnlikeTheDynamic() {
        DynamicInfoActivity info = open();
        TextView like = info.findViewById(R.id.tv_like);
        like.performClick();
        waitUntil(like::isSelected);
        assertEquals("1", like.getText().toString());
        // A like is stored as a collect record keyed "<user>><event>", for example "u1>e9".
        assertNotNull(backend().records("collect").stream()
                .filter(c -> (me + ">" + eventId).equals(c.get("key").getAsString())).findFirst().orElse(null));

        // A second click undoes the like, and the selection and count return to the unliked state.
        like.performClick();
        waitUntil(() -> !like.isSelected());
        assertEquals("0", like.getText().toString());
    }

    @Test
    public void followTheAuthorFromTheDetail() {
        DynamicInfoActivity info = open();
        View follow = info.findViewById(R.id.iv_follow);
        follow.performClick();
        waitUntil(follow::isSelected);
        // Following stores a follow record keyed "<follower>><author>".
        assertTrue(backend().records("follow").stream().anyMatch(f -> (me + ">" + owner).equals(f.get("key").getAsString())));
    }

    @Test
    public void shareSheetSendsTheFriendCardShowsThePosterAndOpensTheReport() {
        List<Object> sent = new ArrayList<>();
        // Replaces the static iwxapi with a proxy that records every sendReq argument in sent.
        // Methods returning boolean answer false; every other method returns null.
        ReflectionHelpers.setStaticField(GymooApplication.class, "iwxapi", Proxy.newProxyInstance(
                IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        DynamicInfoActivity info = open();
        info.findViewById(R.id.tv_share).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.ll_share_friends).performClick();
        // The first request sent is the friend card, and its mini-program path must end with
        // type=3 and the dynamic's id.
        WXMiniProgramObject card = (WXMiniProgramObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject;
        assertTrue(card.path.endsWith("type=3&id=" + eventId));

        // The circle option puts a poster into the activity's own window rather than into the
        // dialog, so the wait searches that window for the share code.
        sheet.findViewById(R.id.ll_circle_of_friends).performClick();
        waitUntil(() -> info.getWindow().getDecorView().findViewById(R.id.iv_share_code) != null);
        assertNotNull(info.getWindow().getDecorView().findViewById(R.id.tv_save_image));
        info.getWindow().getDecorView().findViewById(R.id.tv_share_friends_circle).performClick();
        // The poster's circle button sends a second request, which targets the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);

        // Opens the sheet again and reads its views from the newest dialog.
        info.findViewById(R.id.tv_share).performClick();
        sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.tv_report).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(DynamicReportActivity.class.getName(), next.getComponent().getClassName());
        // The report screen gets the same dynamic under "dynamic".
        assertEquals(eventId, ((EventDTO.RowsBean) next.getSerializableExtra("dynamic")).getUuid());
    }

    @Test
    public void aDeletedDynamicShowsTheServerMessage() {
        EventDTO.RowsBean gone = new EventDTO.RowsBean();
        // This uuid has no backend record, so the server's error message has to reach the user as
        // a toast.
        gone.setUuid("no-such-dynamic");
        DynamicInfoActivity info = Robolectric.buildActivity(DynamicInfoActivity.class,
                new Intent().putExtra("dynamic", gone)).setup().get();
        waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // None of this run's content is rendered for a missing dynamic.
        assertNull(findText(info.getWindow().getDecorView(), word));
    }

    // ---------------------------------------------------------------- helpers

    private DynamicInfoActivity open() {
        // Only the uuid is passed, so everything the screen shows must come from its own load. The
        // wait covers both the dynamic's text and the seeded comment.
        EventDTO.RowsBean dynamic = new EventDTO.RowsBean();
        dynamic.setUuid(eventId);
        DynamicInfoActivity info = Robolectric.buildActivity(DynamicInfoActivity.class,
                new Intent().putExtra("dynamic", dynamic)).setup().get();
        waitUntil(() -> shows(info, word) && shows(info, word + " first comment"));
        return info;
    }

    private String newUser(boolean signIn) {
        // Phones are "136" for a signed-in user or "135" otherwise, followed by the nanoTime
        // remainder padded to 8 digits. For example, 123456789012 % 100000000 = 56789012 gives
        // "13656789012".
        String phone = (signIn ? "136" : "135") + String.format("%08d", System.nanoTime() % 100_000_000);
        if (signIn) {
            JobSupport.signIn(phone);
        } else {
            JobSupport.addUser(phone);
        }
        // The backend gives the uuid, found by matching mobile. An AssertionError is thrown if no
        // user has that number.
        for (JsonObject u : backend().records("user")) {
            if (phone.equals(u.get("mobile").getAsString())) {
                return u.get("uuid").getAsString();
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /** The comment row of the detail list that shows this text. */
    private static View row(DynamicInfoActivity info, String text) {
        View list = info.findViewById(R.id.rv_dynamic_info);
        View v = findText(list, text);
        // Climbs from the matching text view until its parent is the list, which yields the whole
        // row. The loop stops at null if the text is missing.
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no row shows " + text);
        }
        return v;
    }

    private static boolean listShows(DynamicInfoActivity info, String text) {
        View v = findText(info.findViewById(R.id.rv_dynamic_info), text);
        // isShown is true only while the view and all of its ancestors are visible, so text that
        // exists but is hidden does not count.
        return v != null && v.isShown();
    }

    private static boolean shows(DynamicInfoActivity info, String text) {
        // Searches the entire window, so text outside the list, such as the linked help title,
        // also matches.
        View v = findText(info.getWindow().getDecorView(), text);
        return v != null && v.isShown();
    }

}

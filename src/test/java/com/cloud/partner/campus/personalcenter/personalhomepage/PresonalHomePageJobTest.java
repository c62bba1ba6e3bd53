/*
 * Tests the user homepage screen in two modes. Without a KEY_USER_ID extra it shows the signed-in
 * user's own page, and open(userId) shows another user's page. Data is seeded straight into
 * backend records through event, collect and follow, whose "key" fields join two ids with ">", and
 * followKeyRecord reads the follow records back. notesTab picks one of the PersonalNotesFragment
 * tabs by its "isCollect" argument, and text reads a TextView on the screen. Counts, tab contents
 * and started intents are asserted after waitUntil sees the first loaded value.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.loadMoreInserted;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.message.chat.ChatActviity;
import com.cloud.partner.campus.personalcenter.MeScreens;
import com.cloud.partner.campus.personalcenter.personalhomepage.fans.UserFansListActivity;
import com.cloud.partner.campus.personalcenter.personalhomepage.notes.PersonalNotesFragment;
import com.cloud.partner.campus.recreation.ktv.KtvRoomsC1;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;
import com.cloud.partner.campus.sp.SpManager;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J71: my homepage (counts, notes, collections) and another user's (follow, message). */
@RunWith(RobolectricTestRunner.class)
public class PresonalHomePageJobTest {

    @Test
    public void myHomepageShowsCountsNotesAndCollections() {
        String me = MeScreens.signInAs("13800071001", "Lin");
        String other = MeScreens.otherUser("13800071002", "Kai");
        // Each user gets one event and each collects the other's event, but only the other user
        // follows the signed-in user.
        String mine = event(me, "t1");
        String theirs = event(other, "t2");
        collect(other, mine, me);
        collect(me, theirs, other);
        follow(other, me);

        PresonalHomePageActivity home = Robolectric.buildActivity(PresonalHomePageActivity.class).setup().get();
        // Expected counts are one fan from the single follow, zero followed, and tv_praised_number
        // at 1.
        waitUntil(() -> "1".equals(text(home, R.id.tv_fans_number)));
        assertEquals("Lin", text(home, R.id.tv_user_name));
        assertEquals("0", text(home, R.id.tv_attention_number));
        assertEquals("1", text(home, R.id.tv_praised_number));
        // ll_buttom is hidden when the page is the user's own.
        assertEquals(View.GONE, home.findViewById(R.id.ll_buttom).getVisibility());

        View notes = notesTab(home, false);
        View collections = notesTab(home, true);
        // The two tabs load separately, so both are waited for together before the poster names in
        // each are checked.
        waitUntil(() -> MeScreens.texts(notes).contains("Chat") && MeScreens.texts(collections).contains("Sing along"));
        assertTrue(MeScreens.texts(notes).contains("Lin"));
        assertTrue(MeScreens.texts(collections).contains("Kai"));

        RecyclerView list = notes.findViewById(R.id.ry_notes);
        // The first child of the notes list opens DynamicInfoActivity.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicInfoActivity.class.getName(), detail.getComponent().getClassName());

        tap(home.findViewById(R.id.ll_fans));
        Intent fans = shadowOf(home).getNextStartedActivity();
        assertEquals(UserFansListActivity.class.getName(), fans.getComponent().getClassName());
        // Tapping ll_fans starts the fans list with list type 1 and the signed-in user's id.
        assertEquals(1, fans.getIntExtra(UserFansListActivity.KEY_LIST_TYPE, -1));
        assertEquals(me, fans.getStringExtra(UserFansListActivity.KEY_LIST_USER_ID));
    }

    @Test
    public void myNotesLoadTheirNextPageAsNewRows() {
        String me = MeScreens.signInAs("13800071007", "Lin");
        // Twelve events are seeded: the first load fills 10 rows and loadMoreInserted is expected
        // to report the remaining 2.
        for (int i = 0; i < 12; i++) {
            event(me, "t1");
        }
        PresonalHomePageActivity home = Robolectric.buildActivity(PresonalHomePageActivity.class).setup().get();
        View notes = notesTab(home, false);
        RecyclerView list = notes.findViewById(R.id.ry_notes);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(2, loadMoreInserted(notes.findViewById(R.id.refreshLayout), list));
        // a jump to the last note binds it before the notes above it
        list.scrollToPosition(11);
        // After scrolling to index 11, the last of the twelve notes, a view holder must exist for
        // that position once KtvRoomsC1.laidOut has run.
        assertNotNull(KtvRoomsC1.laidOut(list).findViewHolderForAdapterPosition(11));
    }

    @Test
    public void anotherUsersHomepageFollowsAndUnfollowsAndOpensTheChat() {
        String me = MeScreens.signInAs("13800071003", "Lin");
        String other = MeScreens.otherUser("13800071004", "Kai");
        // setIsFind(1) is set before opening another user's page, in both tests that do so.
        SpManager.getInstance().setIsFind(1);
        PresonalHomePageActivity home = open(other);
        waitUntil(() -> "Kai".equals(text(home, R.id.tv_user_name)));
        // Another user's page hides tv_editor_data and starts with the follow label.
        assertEquals(View.GONE, home.findViewById(R.id.tv_editor_data).getVisibility());
        assertEquals(home.getString(R.string.text_attention), text(home, R.id.tv_attention_user));

        // The first tap follows: the fan count goes to 1, a follow record from the signed-in user
        // exists, and the label switches to the unfollow text.
        tap(home.findViewById(R.id.tv_attention_user));
        waitUntil(() -> "1".equals(text(home, R.id.tv_fans_number)));
        assertNotNull(backend().record("follow", followKeyRecord(me, other)));
        assertEquals(home.getString(R.string.text_void_attention), text(home, R.id.tv_attention_user));

        // A second tap unfollows: the fan count returns to 0 and the follow record is gone.
        tap(home.findViewById(R.id.tv_attention_user));
        waitUntil(() -> "0".equals(text(home, R.id.tv_fans_number)));
        assertNull(backend().record("follow", followKeyRecord(me, other)));

        tap(home.findViewById(R.id.tv_send_message));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActviity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries "hx" plus the other user's phone number as the chat user name,
        // together with their user id.
        assertEquals("hx13800071004", chat.getStringExtra("to_chat_user_name"));
        assertEquals(other, chat.getStringExtra("to_chat_user_id"));
    }

    @Test
    public void likesOfAnotherUserDoNotOpenAndAnAdminCannotBeMessaged() {
        MeScreens.signInAs("13800071005", "Lin");
        String admin = MeScreens.otherUser("13800071006", "Desk");
        JsonObject fields = new JsonObject();
        fields.addProperty("uuid", admin);
        // Setting is_admin on the user's "user" record hides tv_send_message on their page.
        fields.addProperty("is_admin", 1);
        backend().putRecord("user", fields);
        SpManager.getInstance().setIsFind(1);
        PresonalHomePageActivity home = open(admin);
        waitUntil(() -> "Desk".equals(text(home, R.id.tv_user_name)));
        assertEquals(View.GONE, home.findViewById(R.id.tv_send_message).getVisibility());
        tap(home.findViewById(R.id.ll_like));
        // Tapping ll_like on another user's page starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Package-visible, and only the signed-in user's own page is built without this extra.
     */
    static PresonalHomePageActivity open(String userId) {
        Intent intent = new Intent().putExtra(PresonalHomePageActivity.KEY_USER_ID, userId);
        return Robolectric.buildActivity(PresonalHomePageActivity.class, intent).setup().get();
    }

    private static String text(PresonalHomePageActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Returns the view of the PersonalNotesFragment whose isCollect argument equals collections,
     * and fails the test when no such fragment is among the support fragments.
     */
    private static View notesTab(PresonalHomePageActivity home, boolean collections) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalNotesFragment && f.getArguments().getBoolean("isCollect") == collections) {
                return f.getView();
            }
        }
        throw new AssertionError("no notes tab");
    }

    /**
     * Each call stores a new record, even with identical fields, and returns the id that putRecord
     * gives it; school "s1" and the content are fixed.
     */
    private static String event(String owner, String topic) {
        JsonObject e = new JsonObject();
        e.addProperty("user_id", owner);
        e.addProperty("school_id", "s1");
        e.addProperty("content", "A day on campus");
        e.addProperty("topic_id", topic);
        return backend().putRecord("event", e);
    }

    /**
     * Stores a collection of eventId by who with type "1", keyed "who>eventId", and records the
     * event's owner as owner_id.
     */
    private static void collect(String who, String eventId, String owner) {
        JsonObject c = new JsonObject();
        c.addProperty("key", who + ">" + eventId);
        c.addProperty("target", eventId);
        c.addProperty("type", "1");
        c.addProperty("customer_id", who);
        c.addProperty("owner_id", owner);
        backend().putRecord("collect", c);
    }

    /**
     * Stores one follow record keyed "from>to", with from_id and to_id kept beside the joined key.
     */
    static void follow(String from, String to) {
        JsonObject f = new JsonObject();
        f.addProperty("key", from + ">" + to);
        f.addProperty("from_id", from);
        f.addProperty("to_id", to);
        backend().putRecord("follow", f);
    }

    /** The uuid of the stored follow from one user to another, or "" when there is none. */
    private static String followKeyRecord(String from, String to) {
        // Scans all follow records and returns the uuid of the first one whose key equals
        // "from>to".
        for (JsonObject f : backend().records("follow")) {
            if ((from + ">" + to).equals(f.get("key").getAsString())) {
                return f.get("uuid").getAsString();
            }
        }
        return "";
    }
}

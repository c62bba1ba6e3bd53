/*
 * Covers editing a room's announcement through KtvRoomVisit.enter, which takes two phone numbers
 * and a room type and is closed after each test. openEditor taps the edit icon, checks that the
 * editor is started with the room's chat id as 'room_id', and builds the editor from that same
 * intent. A saved text is read back both from the chat service's room announcement and from the
 * room's bar.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J41: the host edits the room announcement. */
@RunWith(RobolectricTestRunner.class)
public class KtvRoomAnnouncementJobTest {
    private KtvRoomVisit visit;

    @After
    public void tearDown() {
        if (visit != null) {
            visit.close();
        }
    }

    private EditPublicBarActivity openEditor() {
        visit.room.findViewById(R.id.iv_edit_bar).performClick();
        Intent intent = shadowOf(visit.room).getNextStartedActivity();
        assertEquals(EditPublicBarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(visit.chatId, intent.getStringExtra("room_id"));
        return Robolectric.buildActivity(EditPublicBarActivity.class, intent).setup().get();
    }

    @Test
    public void hostPostsANewAnnouncementAndTheRoomShowsIt() throws Exception {
        // Both numbers are the same here; in onlyTheHostCanEditTheAnnouncement they differ and the
        // edit icon is hidden.
        visit = KtvRoomVisit.enter("13904100000", "13904100000", "1");
        TextView bar = visit.room.findViewById(R.id.tv_public_bar_content);
        // Waits for the bar's initial text first, so the final wait sees the edit's change and not
        // a late first load.
        waitUntil(() -> visit.room.getString(R.string.text_being_public_bar).equals(bar.getText().toString()));
        EditPublicBarActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.ed_public_bar)).setText("Sing nicely tonight");
        editor.findViewById(R.id.bt_confirm).performClick();
        waitUntil(editor::isFinishing);
        // The chat service must hold the new announcement once the editor has finished.
        assertEquals("Sing nicely tonight", EMClient.getInstance().chatroomManager().fetchChatRoomAnnouncement(visit.chatId));
        waitUntil(() -> "Sing nicely tonight".equals(bar.getText().toString()));
    }

    @Test
    public void emptyAnnouncementIsRefused() throws Exception {
        visit = KtvRoomVisit.enter("13904100001", "13904100001", "2");
        EditPublicBarActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.ed_public_bar)).setText("");
        editor.findViewById(R.id.bt_confirm).performClick();
        // After KtvRoomVisit.settle the toast must report the empty text, and the editor must stay
        // open.
        KtvRoomVisit.settle();
        assertEquals(editor.getString(R.string.text_toast_announcement_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void onlyTheHostCanEditTheAnnouncement() {
        visit = KtvRoomVisit.enter("13904100003", "13904100002", "1");
        assertEquals(View.GONE, visit.room.findViewById(R.id.iv_edit_bar).getVisibility());
    }
}

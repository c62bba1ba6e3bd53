/*
 * Covers the room chat through KtvRoomVisit: openMessageBox taps the send-message bar and returns
 * the view of the shown SendMssageDialogFragment, and the tests read the lines the room chat list
 * ends up holding. insertedRows counts adapter insertions, so a message inserted twice would be
 * caught. deliver feeds messages of a given type, from a member added to the room, straight into
 * the room.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.insertedRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.chat.CustomEMMessageListener;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.SendMssageDialogFragment;
import com.hyphenate.chat.EMClient;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J36: chat in a room. */
@RunWith(RobolectricTestRunner.class)
public class KtvRoomChatJobTest {
    private KtvRoomVisit visit;

    @After
    public void tearDown() {
        if (visit != null) {
            visit.close();
        }
    }

    private View openMessageBox() {
        visit.room.findViewById(R.id.ll_send_message).performClick();
        return visit.shown(SendMssageDialogFragment.class).getView();
    }

    @Test
    public void typedMessageShowsOnceInTheRoomChat() {
        visit = KtvRoomVisit.enter("13903600001", "13903600000", "1");
        // as MainActivity listens to the chat service from the app's start
        EMClient.getInstance().chatManager().addMessageListener(CustomEMMessageListener.getCustomEMMessageListener());
        // Counts insertions from here on: with the app-wide listener also attached, the sent text
        // must add exactly one chat line and one inserted row.
        AtomicInteger inserted = insertedRows(((RecyclerView) visit.room.findViewById(R.id.rv_chat_view)).getAdapter());
        View box = openMessageBox();
        ((EditText) box.findViewById(R.id.ed_input_message)).setText("hello room");
        box.findViewById(R.id.tv_send).performClick();
        // The expected line joins the sender's user name and the text with no separator.
        assertEquals(Collections.singletonList("user13903600001hello room"), visit.chatLines());
        assertEquals(1, inserted.get());
        // The last room message must carry the typed text under key_from_message_content.
        assertEquals("hello room", visit.lastRoomMessage().getParams().get("key_from_message_content"));
    }

    @Test
    public void giftLinesShowNoRequestCardOfARecycledRow() {
        visit = KtvRoomVisit.enter("13903600005", "13903600004", "1");
        String guest = visit.addMember("13903600006", 0);
        visit.deliver("2", guest, "asker", "");
        // One type "2" message from the guest, then thirty type "4" gift messages, enough that
        // laying the list out reuses rows; no gift row may show the content view left over from
        // the first.
        for (int i = 0; i < 30; i++) {
            visit.deliver("4", guest, "giver", "{\"name\":\"Rose\",\"toUserName\":\"host\"}");
        }
        // Only rows bound by this layout are checked, and only those whose name starts with giver.
        RecyclerView chat = KtvRoomVisit.laidOut(visit.room.findViewById(R.id.rv_chat_view));
        for (int i = 0; i < chat.getChildCount(); i++) {
            View row = chat.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_user_name)).getText().toString().startsWith("giver")) {
                assertEquals(View.GONE, row.findViewById(R.id.view_content).getVisibility());
            }
        }
    }

    @Test
    public void emptyMessageIsRefusedAndTheBoxStaysOpen() {
        visit = KtvRoomVisit.enter("13903600003", "13903600002", "2");
        View box = openMessageBox();
        // Sending with nothing typed must raise the toast, keep the box open and add no line.
        box.findViewById(R.id.tv_send).performClick();
        assertEquals(visit.room.getString(R.string.text_send_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(visit.shown(SendMssageDialogFragment.class).isAdded());
        assertTrue(visit.chatLines().isEmpty());
    }
}

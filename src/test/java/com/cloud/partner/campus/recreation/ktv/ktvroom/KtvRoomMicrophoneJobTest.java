/*
 * Robolectric tests of going on the mic, driven by custom chat-room messages. deliver hands a
 * message with an event code to the app's message listener, and the test then taps the resulting
 * chat card or dialog button. Results are read from the "is_say" field of the backend member
 * record, or from the last message in the room's chat. In these tests a mic request goes out as
 * event "2", an invitation as "6", and a plain chat line as "1".
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.OperationDialogFragment;
import com.hyphenate.chat.EMCustomMessageBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J37: go on the mic: ask, the host accepts or invites, the host removes a user. */
@RunWith(RobolectricTestRunner.class)
public class KtvRoomMicrophoneJobTest {
    private KtvRoomVisit visit;

    @After
    public void tearDown() {
        if (visit != null) {
            visit.close();
        }
    }

    /**
     * member returns null when the user has no membership, and then this call throws instead of
     * returning a value.
     */
    private static int isSay(KtvRoomVisit visit, String userId) {
        return visit.member(userId).get("is_say").getAsInt();
    }

    @Test
    public void hostAcceptsARequestAndTheUserGoesOnTheMic() {
        // The user and the owner share a phone, so the signed-in user is the host; the guest joins
        // with is_say 0.
        visit = KtvRoomVisit.enter("13903700000", "13903700000", "1");
        String guest = visit.addMember("13903700001", 0);
        // Event "2" from the guest puts a request card in the chat; tapping the card's content and
        // confirming should set the guest's is_say to 1.
        visit.deliver("2", guest, "user13903700001", "");
        View card = ((ViewGroup) visit.chatRow("user13903700001").findViewById(R.id.view_content)).getChildAt(0);
        card.performClick();
        visit.dialogButton(R.id.tv_confirm).performClick();
        waitUntil(() -> isSay(visit, guest) == 1);
    }

    @Test
    public void visitorAsksForTheMicInTheRoomChat() {
        visit = KtvRoomVisit.enter("13903700003", "13903700002", "1");
        View ask = visit.room.findViewById(R.id.tv_to_microphone);
        // A visitor sees the ask button. Clicking it sends event "2" carrying the visitor's own
        // id, and their request row appears in the chat.
        assertEquals(View.VISIBLE, ask.getVisibility());
        ask.performClick();
        EMCustomMessageBody sent = visit.lastRoomMessage();
        assertEquals("2", sent.event());
        assertEquals(visit.me.getCustomer_id(), sent.getParams().get("key_from_user_id"));
        assertNotNull(visit.chatRow("user13903700003"));
    }

    @Test
    public void requestFromAUserAlreadyOnTheMicIsTurnedAway() {
        visit = KtvRoomVisit.enter("13903700004", "13903700004", "1");
        // This guest is already on the mic, with is_say 1.
        String guest = visit.addMember("13903700005", 1);
        visit.deliver("8", "", "", "");
        // Waits until the seat list shows two people, so the guest is seated before the request
        // arrives.
        waitUntil(() -> visit.room.<RecyclerView>findViewById(R.id.rv_user).getAdapter().getItemCount() == 2);
        visit.deliver("2", guest, "user13903700005", "");
        ((ViewGroup) visit.chatRow("user13903700005").findViewById(R.id.view_content)).getChildAt(0).performClick();
        // Instead of a confirm dialog the host gets a toast, and the window holds no confirm
        // button.
        assertEquals(visit.room.getString(R.string.text_user_is_host), ShadowToast.getTextOfLatestToast());
        assertNull(visit.room.getWindow().getDecorView().findViewById(R.id.tv_confirm));
    }

    @Test
    public void visitorAcceptsTheHostsInvitation() {
        visit = KtvRoomVisit.enter("13903700007", "13903700006", "1");
        String me = visit.me.getCustomer_id();
        // Event "6" addressed to the visitor's own id opens a dialog; confirming it sets their
        // is_say to 1, and after settling the ask button is no longer visible.
        visit.deliver("6", me, "user13903700007", "");
        visit.dialogButton(R.id.tv_confirm).performClick();
        waitUntil(() -> isSay(visit, me) == 1);
        KtvRoomVisit.settle();
        assertNotEquals(View.VISIBLE, visit.room.findViewById(R.id.tv_to_microphone).getVisibility());
    }

    @Test
    public void hostInvitesAUserFromTheChat() {
        visit = KtvRoomVisit.enter("13903700008", "13903700008", "1");
        String guest = visit.addMember("13903700009", 0);
        // A plain chat line gives the guest a chat row whose avatar opens the operations dialog.
        visit.deliver("1", guest, "user13903700009", "hi");
        visit.chatRow("user13903700009").findViewById(R.id.iv_user_icon).performClick();
        // Confirming with the dialog's default choice sends invitation event "6" naming the guest.
        visit.shown(OperationDialogFragment.class).getView().findViewById(R.id.iv_comp).performClick();
        EMCustomMessageBody sent = visit.lastRoomMessage();
        assertEquals("6", sent.event());
        assertEquals(guest, sent.getParams().get("key_from_user_id"));
    }

    @Test
    public void hostRemovesAUserFromTheRoom() {
        visit = KtvRoomVisit.enter("13903700010", "13903700010", "1");
        String guest = visit.addMember("13903700011", 0);
        visit.deliver("1", guest, "user13903700011", "hi");
        visit.chatRow("user13903700011").findViewById(R.id.iv_user_icon).performClick();
        View operations = visit.shown(OperationDialogFragment.class).getView();
        // Selecting the remove option before confirming should delete the guest's membership.
        operations.findViewById(R.id.rb_out).performClick();
        operations.findViewById(R.id.iv_comp).performClick();
        waitUntil(() -> visit.member(guest) == null);
    }
}

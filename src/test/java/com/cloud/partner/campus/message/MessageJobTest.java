/*
 * Hosts MessageFragment in a plain FragmentActivity to check the conversation list and the three
 * entry links. The first test stores the peer's avatar in the backend and sends a chat message
 * through the chat client. It then checks the row's last message, the peer name and the chat
 * intent's extras, and a refresh after a KEY_UPDATE_MESSAGE_LIST EventBus post. Last, it checks
 * the activities the comments, fans and notice links start. The second test posts TO_FANS_ROOM
 * with another user's id and expects the server's "Not in a room" toast and no started activity.
 */
package com.cloud.partner.campus.message;

import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.evenbus.EvenBusBO;
import com.cloud.partner.campus.evenbus.EventBusConstant;
import com.cloud.partner.campus.message.comments.CommentsActivity;
import com.cloud.partner.campus.message.fans.FansListActivity;
import com.cloud.partner.campus.message.notice.SystemNoticeActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J89 the Message tab (MessageFragment): conversations with their partners, and the entries to comments, fans and notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    @Test
    public void conversationsShowThePartnerAndTheLastMessageAndTheEntriesOpenTheirScreens() {
        JobSupport.signIn("13990289001");
        JsonObject peer = new JsonObject();
        // The peer's record is keyed by the user id of the other phone, which is how the row and
        // the chat intent get its avatar.
        peer.addProperty("uuid", JobSupport.userId("13990289004"));
        peer.addProperty("avatar", "http://campus.test/kai.png");
        JobSupport.backend().putRecord("user", peer);
        // The chat address is hx followed by the phone, the same form the chat tests use.
        send("See you at the gym", "hx13990289004");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment tab = new MessageFragment();
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView conversations = tab.getView().findViewById(R.id.rv_message_list);
        // The last message is read at once, while the partner name, user followed by the phone, is
        // waited for.
        assertEquals("See you at the gym", lastMessage(conversations));
        waitUntil(() -> "user13990289004".equals(((TextView) row(conversations, 0).findViewById(R.id.tv_user_name)).getText().toString()));
        tap(row(conversations, 0));
        Intent toChat = shadowOf(host).getNextStartedActivity();
        assertEquals("http://campus.test/kai.png", toChat.getStringExtra("to_chat_user_image_local"));
        assertEquals(peer.get("uuid").getAsString(), toChat.getStringExtra("to_chat_user_id"));

        send("Bring a racket", "hx13990289004");
        // After the second message the list is refreshed through this event, and the test waits
        // until row 0 shows the new text.
        EventBus.getDefault().post(EvenBusBO.builder().key(EventBusConstant.KEY_UPDATE_MESSAGE_LIST).build());
        waitUntil(() -> "Bring a racket".equals(lastMessage(conversations)));

        tap(tab.getView().findViewById(R.id.tv_to_comments));
        assertEquals(CommentsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tap(tab.getView().findViewById(R.id.tv_to_fans));
        assertEquals(FansListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        tap(tab.getView().findViewById(R.id.tv_to_notice));
        assertEquals(SystemNoticeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goingToTheRoomOfAUserInNoRoomShowsTheServersAnswer() {
        String other = JobSupport.userId("13990289003");
        JobSupport.signIn("13990289002");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();

        EventBus.getDefault().post(EvenBusBO.builder().key(EventBusConstant.TO_FANS_ROOM).t(other).build());

        waitUntil(() -> "Not in a room".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null when nothing was started, so the toast is the only
        // outcome of the event.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    /** A chat message as the chat screen sends it through the chat service. */
    private static void send(String text, String to) {
        // createTxtSendMessage addresses the text to the given chat user name, and sendMessage
        // puts it in the conversation with that user.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
    }

    private static String lastMessage(RecyclerView conversations) {
        return ((TextView) row(conversations, 0).findViewById(R.id.tv_message)).getText().toString();
    }
}

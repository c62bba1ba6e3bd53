/*
 * Opens ChatActviity between two freshly signed-in users and drives it through its views. openChat
 * signs the caller in with a set coin balance and creates the peer. It logs the chat client in
 * with the stored chat credentials and starts the screen with the extras the peer's homepage
 * passes. It also fills the me and peer fields that the gift checks read. The first test sends two
 * texts, a gallery picture and a camera shot, then checks the list and the stored conversation.
 * The gift tests tap the gift item and send the first gift, then check the backend gift log and
 * coins, or, with one coin, that the top-up dialog opens instead.
 */
package com.cloud.partner.campus.message.chat;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.MeScreens;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.CampusCurrencyTopUpDialogFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.GiftGivingDialogFragment;
import com.cloud.partner.campus.sp.SpManager;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J75: chat one-to-one with text messages and pictures; J76: send a gift in that chat (no room). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @Test
    public void textsAndPicturesAreSentAndListedOnce() throws IOException {
        ChatActviity chat = openChat("13800075001", "13800075002", 0);
        View chatView = chat.findViewById(R.id.container);
        // The input is taken as the first EditText under the container, and the send button as the
        // last Button in the view tree.
        for (String text : new String[]{"See you at the library", "Bring the notes"}) {
            MeScreens.views(chatView, EditText.class).get(0).setText(text);
            List<Button> buttons = MeScreens.views(chatView, Button.class);
            tap(buttons.get(buttons.size() - 1));
        }
        tapItem(chat, R.string.text_photo);
        // Photo starts an activity for a result that asks for any image type.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        File picture = new File(chat.getCacheDir(), "gallery.jpg");
        // The three bytes written here are checked later as the length of the third sent message's
        // local file.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // receiveResult hands the activity the gallery's answer, as if the picker had returned
        // this file.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        tapItem(chat, R.string.text_shooting);
        // Shooting starts the camera for a result and passes it an output uri to write to.
        ShadowActivity.IntentForResult shot = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera writes the file the FileProvider uri names (file_paths: cache-path "cache")
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's file is written into the cache directory under the uri's last path segment.
        // Its two bytes tell it apart from the gallery picture.
        Files.write(new File(chat.getCacheDir(), output.getLastPathSegment()).toPath(), new byte[]{4, 5});
        // A capture result carries no data intent; the screen has to use the output uri it passed.
        shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, null);

        ListView list = MeScreens.views(chatView, ListView.class).get(0);
        // Four rows are expected: two texts and two pictures.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        // "Bring the notes" must appear once, so a sent message is not listed twice.
        assertEquals(1, Collections.frequency(MeScreens.texts(chatView), "Bring the notes"));
        // The conversation with hx plus the peer's phone keeps send order: 0 and 1 are the texts,
        // 2 is the gallery picture (3 bytes) and 3 is the camera shot (2 bytes).
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("hx13800075002").getAllMessages();
        assertEquals("See you at the library", ((EMTextMessageBody) sent.get(0).getBody()).getMessage());
        assertEquals("hx13800075001", sent.get(0).getFrom());
        assertEquals(3, new File(((EMImageMessageBody) sent.get(2).getBody()).getLocalUrl()).length());
        assertEquals(2, new File(((EMImageMessageBody) sent.get(3).getBody()).getLocalUrl()).length());
    }

    @Test
    public void aGiftIsPaidFromMyCoinsAndShownInTheChat() {
        ChatActviity chat = openChat("13800076001", "13800076002", 50);
        GiftGivingDialogFragment gifts = openGifts(chat);
        View panel = gifts.getDialog().getWindow().getDecorView();
        tap(panel.findViewById(R.id.tv_send));

        // Only gift_log rows whose giver is my id count.
        waitUntil(() -> backend().records("gift_log").stream().anyMatch(g -> me.equals(g.get("give_user_id").getAsString())));
        JsonObject log = backend().records("gift_log").stream().filter(g -> me.equals(g.get("give_user_id").getAsString())).findFirst().get();
        assertEquals(peer, log.get("receive_user_id").getAsString());
        assertEquals("g1", log.get("gift_id").getAsString());
        // The empty room_id is what a gift sent outside any room carries.
        assertEquals("", log.get("room_id").getAsString());
        // Starting from 50 coins, the gift g1 named Rose costs 1 here, leaving 49.
        assertEquals(49, backend().record("user", me).get("school_currency").getAsInt());
        waitUntil(() -> EMClient.getInstance().chatManager().getConversation("hx13800076002").getLastMessage() != null);
        EMMessage gift = EMClient.getInstance().chatManager().getConversation("hx13800076002").getLastMessage();
        assertEquals(EMMessage.Type.CUSTOM, gift.getType());
        // The gift also reaches the chat as a custom message whose content names the gift.
        assertTrue(((EMCustomMessageBody) gift.getBody()).getParams().get("key_from_message_content").contains("Rose"));
    }

    @Test
    public void withTooFewCoinsTheGiftOpensTheTopUpInstead() {
        ChatActviity chat = openChat("13800076003", "13800076004", 1);
        GiftGivingDialogFragment gifts = openGifts(chat);
        tap(gifts.getDialog().getWindow().getDecorView().findViewById(R.id.tv_send));
        // With one coin the send opens CampusCurrencyTopUpDialogFragment, which the test waits for
        // among the activity's fragments.
        waitUntil(() -> chat.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CampusCurrencyTopUpDialogFragment));
        // The absence of any gift log from me shows that nothing was paid.
        assertFalse(backend().records("gift_log").stream().anyMatch(g -> me.equals(g.get("give_user_id").getAsString())));
    }

    /**
     * openChat sets me and peer, and the gift tests' lambdas read them, so each test must call
     * openChat first.
     */
    private String me;
    private String peer;

    /** Signs in with campus coins, signs in to chat as the app does, and opens the chat the peer's homepage starts. */
    private ChatActviity openChat(String myPhone, String peerPhone, int coins) {
        // signInAs returns my user id, which keys both the coin record and the gift-log checks.
        me = MeScreens.signInAs(myPhone, "Lin");
        JsonObject fields = new JsonObject();
        fields.addProperty("uuid", me);
        // The coin balance is put on my user record after sign-in, so each test starts from a
        // known count.
        fields.addProperty("school_currency", coins);
        backend().putRecord("user", fields);
        peer = MeScreens.otherUser(peerPhone, "Kai");
        // The chat login uses the chat name and password the sign-in stored in SpManager; an error
        // in the callback throws an AssertionError.
        EMClient.getInstance().login(SpManager.getInstance().getHxName(), SpManager.getInstance().getHxPs(), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The chat is addressed to hx plus the peer's phone, shown as Kai with an empty image, and
        // tied to the peer's user id.
        Intent intent = new Intent()
                .putExtra("to_chat_user_name", "hx" + peerPhone)
                .putExtra("to_chat_user_name_local", "Kai")
                .putExtra("to_chat_user_image_local", "")
                .putExtra("to_chat_user_id", peer);
        ChatActviity chat = Robolectric.buildActivity(ChatActviity.class, intent).setup().get();
        waitUntil(() -> true);
        return chat;
    }

    /** Taps the item of the chat's menu with this label. */
    private static void tapItem(ChatActviity chat, int label) {
        // Every Button whose text equals the label is tapped. If none matches, nothing happens and
        // the caller's next check fails.
        for (Button b : MeScreens.views(chat.findViewById(R.id.container), Button.class)) {
            if (chat.getString(label).equals(b.getText().toString())) {
                tap(b);
            }
        }
    }

    /** Taps the gift item of the chat's menu and waits for the gift panel with its gifts and my balance. */
    private static GiftGivingDialogFragment openGifts(ChatActviity chat) {
        tapItem(chat, R.string.text_giving_gift);
        GiftGivingDialogFragment gifts = null;
        // If several gift panels are present, the last one in the fragment list is kept.
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftGivingDialogFragment) {
                gifts = (GiftGivingDialogFragment) f;
            }
        }
        assertNotNull("the gift panel is not shown", gifts);
        View panel = gifts.getDialog().getWindow().getDecorView();
        // The panel counts as ready once the Rose gift is listed and the balance field has text.
        waitUntil(() -> MeScreens.texts(panel).contains("Rose")
                && !((TextView) panel.findViewById(R.id.tv_top_up_number)).getText().toString().isEmpty());
        return gifts;
    }
}

package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.recreation.ktv.KtvRoomsC1;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.chat.CustomEMMessageListener;
import com.cloud.partner.campus.dto.LoginDTO;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A signed-in user inside a room, reached as the room lists reach it: the room screen started with
 * the list's room bean (RecreationKtvPresenter.addRoom), loaded until its members show.
 */
final class KtvRoomVisit {
    final LoginDTO me;
    final String roomUuid;
    final String chatId;
    final ActivityController<KtvRoomAcitivy> controller;
    final KtvRoomAcitivy room;

    private KtvRoomVisit(LoginDTO me, String roomUuid, String chatId, ActivityController<KtvRoomAcitivy> controller) {
        this.me = me;
        this.roomUuid = roomUuid;
        this.chatId = chatId;
        this.controller = controller;
        this.room = controller.get();
    }

    /** The user with this phone signs in (app and chat service) and opens a room owned by ownerPhone. */
    static KtvRoomVisit enter(String phone, String ownerPhone, String type) {
        LoginDTO me = KtvRoomsC1.signInForRooms(phone);
        String ownerId = phone.equals(ownerPhone) ? me.getCustomer_id() : userId(ownerPhone);
        JsonObject fields = new JsonObject();
        fields.addProperty("name", "Room of " + ownerPhone);
        fields.addProperty("type", type);
        fields.addProperty("visible_type", "1");
        fields.addProperty("status", 1);
        fields.addProperty("customer_id", ownerId);
        String chatId = "chat" + phone;
        fields.addProperty("chat_id", chatId);
        String uuid = backend().putRecord("room", fields);
        JsonObject member = new JsonObject();
        member.addProperty("key", uuid + ">" + ownerId);
        member.addProperty("room_id", uuid);
        member.addProperty("customer_id", ownerId);
        backend().putRecord("room_member", member);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KtvRoomAcitivy.class);
        intent.putExtra("to_room_bean", ToRoomBO.builder().uuid(uuid).customer_id(ownerId).type(type).roomId(chatId).build());
        KtvRoomVisit visit = new KtvRoomVisit(me, uuid, chatId, Robolectric.buildActivity(KtvRoomAcitivy.class, intent).setup());
        RecyclerView seats = visit.room.findViewById(R.id.rv_user);
        int people = phone.equals(ownerPhone) ? 1 : 2;
        waitUntil(() -> seats.getAdapter().getItemCount() >= people);
        return visit;
    }

    static String userId(String phone) {
        JobSupport.addUser(phone);
        for (JsonObject u : backend().records("user")) {
            if (phone.equals(u.get("mobile").getAsString())) {
                return u.get("uuid").getAsString();
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /** Runs the main looper ahead, for the room's delayed posts (the chat list scrolls after 500 ms). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A user of school s1 who is in this room too, as the server knows it; returns the user id. */
    String addMember(String phone, int isSay) {
        String id = userId(phone);
        JsonObject member = new JsonObject();
        member.addProperty("key", roomUuid + ">" + id);
        member.addProperty("room_id", roomUuid);
        member.addProperty("customer_id", id);
        member.addProperty("is_say", isSay);
        backend().putRecord("room_member", member);
        return id;
    }

    /** The server's membership of this user in this room, or null. */
    JsonObject member(String userId) {
        for (JsonObject m : backend().records("room_member")) {
            if ((roomUuid + ">" + userId).equals(m.get("key").getAsString())) {
                return m;
            }
        }
        return null;
    }

    /** A chat-room message from another user, handed over as the chat service hands it to the app. */
    void deliver(String event, String fromId, String fromName, String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody(event);
        Map<String, String> params = new HashMap<>();
        params.put("key_from_user_name", fromName);
        params.put("key_from_user_icon", "");
        params.put("key_from_user_id", fromId);
        params.put("key_from_message_content", content);
        body.setParams(params);
        message.addBody(body);
        message.setTo(chatId);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        CustomEMMessageListener.getCustomEMMessageListener().onMessageReceived(Collections.singletonList(message));
        settle();
    }

    /** The last message this room's chat holds. */
    EMCustomMessageBody lastRoomMessage() {
        return (EMCustomMessageBody) EMClient.getInstance().chatManager().getConversation(chatId).getLastMessage().getBody();
    }

    /** The dialog fragment of this type the room shows. */
    <T extends Fragment> T shown(Class<T> type) {
        settle();
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A button of the message dialog the room shows over its content. */
    View dialogButton(int id) {
        settle();
        View button = room.getWindow().getDecorView().findViewById(id);
        if (button == null) {
            throw new AssertionError("no dialog");
        }
        return button;
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The chat row whose line starts with this text. */
    View chatRow(String start) {
        settle();
        RecyclerView chat = laidOut(room.findViewById(R.id.rv_chat_view));
        for (int i = 0; i < chat.getChildCount(); i++) {
            View row = chat.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE
                    && ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString().startsWith(start)) {
                return row;
            }
        }
        throw new AssertionError("no chat row " + start + " in " + chatLines());
    }

    /** The lines the chat list shows. */
    List<String> chatLines() {
        settle();
        RecyclerView chat = laidOut(room.findViewById(R.id.rv_chat_view));
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < chat.getChildCount(); i++) {
            View row = chat.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                lines.add(((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
            }
        }
        return lines;
    }

    /** Leaves the room screen, as leaving it does (the room stops its player and timers). */
    void close() {
        settle();
        if (!room.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}

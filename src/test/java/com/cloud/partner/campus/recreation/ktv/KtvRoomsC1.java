package com.cloud.partner.campus.recreation.ktv;

import static com.cloud.partner.campus.JobSupport.userId;
import static com.cloud.partner.campus.JobSupport.backend;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.dto.LoginDTO;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Group C1's shared test steps for the KTV and voice room jobs: rooms on the server, rows on screen. */
public final class KtvRoomsC1 {
    private KtvRoomsC1() {
    }


    /** An open room of this type owned by ownerId, with the owner inside, as room creation leaves it; returns its uuid. */
    public static String openRoom(String ownerId, String name, String type) {
        JsonObject room = new JsonObject();
        room.addProperty("name", name);
        room.addProperty("type", type);
        room.addProperty("visible_type", "1");
        room.addProperty("status", 1);
        room.addProperty("customer_id", ownerId);
        room.addProperty("chat_id", "chat-" + name.hashCode());
        String uuid = backend().putRecord("room", room);
        JsonObject member = new JsonObject();
        member.addProperty("key", uuid + ">" + ownerId);
        member.addProperty("room_id", uuid);
        member.addProperty("customer_id", ownerId);
        backend().putRecord("room_member", member);
        return uuid;
    }

    /** A gift worth amount campus coins sent from one user to another in some room, as the gift log keeps it. */
    public static String gift(String fromId, String toId, double amount) {
        JsonObject g = new JsonObject();
        g.addProperty("give_user_id", fromId);
        g.addProperty("receive_user_id", toId);
        g.addProperty("gift_id", "g1");
        g.addProperty("room_id", "");
        g.addProperty("amount", amount);
        g.addProperty("gift_type", "1");
        g.addProperty("exchanged", false);
        return backend().putRecord("gift_log", g);
    }

    /**
     * More campus coins than all the gifts the server holds, those of earlier tests too: a ranking test's
     * users lead by gifts above it, in whatever order the tests run.
     */
    public static long aboveAllGifts() {
        double all = 0;
        for (JsonObject g : backend().records("gift_log")) {
            all += g.get("amount").getAsDouble();
        }
        return (long) all + 1;
    }

    /** Signs the user in to the app and, as the login screen does, to the chat service; grants what the room asks. */
    public static LoginDTO signInForRooms(String phone) {
        backend();
        JobSupport.signOut();
        LoginDTO me = JobSupport.signIn(phone);
        EMClient.getInstance().login(me.getHx_username(), me.getHx_password(), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return me;
    }

    /** Destroys the screen, as leaving it does (the room stops its player and timers). */
    public static void close(ActivityController<? extends Activity> controller) {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Lays the list out on a phone-sized area so its rows are bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** The shown row whose text view textId reads text, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}

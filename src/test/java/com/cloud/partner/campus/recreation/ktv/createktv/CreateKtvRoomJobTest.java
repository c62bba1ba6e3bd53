/*
 * Drives the room creation screen: open starts it with the room type as an extra and keeps its
 * controller for tearDown, the test taps create, and roomsOf reads back the rooms the backend
 * holds for the signed-in owner. Signing in goes through KtvRoomsC1.signInForRooms, which also
 * logs in to the chat service and grants the room's permissions. Each test uses its own phone
 * number, so roomsOf picks out only rooms that user made.
 */
package com.cloud.partner.campus.recreation.ktv.createktv;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.recreation.ktv.KtvRoomsC1;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** J31: create a KTV or voice room. */
@RunWith(RobolectricTestRunner.class)
public class CreateKtvRoomJobTest {
    /**
     * Set by open; tearDown relies on every test calling it.
     */
    private ActivityController<CreateKtvRoomActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private CreateKtvRoomActivity open(String roomType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateKtvRoomActivity.class);
        // The room type is passed under ROOM_TYPE; the tests use "2" and "1".
        intent.putExtra(CreateKtvRoomActivity.ROOM_TYPE, roomType);
        controller = Robolectric.buildActivity(CreateKtvRoomActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * All rooms whose customer_id is this user; the tests read the first one or check there are
     * none.
     */
    private static List<JsonObject> roomsOf(String customerId) {
        return backend().records("room").stream()
                .filter(r -> customerId.equals(r.get("customer_id").getAsString())).collect(Collectors.toList());
    }

    @Test
    public void typedTopicAndPrivateChoiceCreateTheRoomAndOpenItAsOwner() {
        LoginDTO me = KtvRoomsC1.signInForRooms("13903100001");
        CreateKtvRoomActivity create = open("2");
        ((EditText) create.findViewById(R.id.ed_topic)).setText("Late night talk 3100");
        ((RadioGroup) create.findViewById(R.id.rg_ktv_room_type)).check(R.id.rv_private);
        tap(create.findViewById(R.id.tv_create));

        // The screen finishes once the room is created, so the record and the next screen are
        // checked only after that.
        waitUntil(create::isFinishing);
        JsonObject room = roomsOf(me.getCustomer_id()).get(0);
        assertEquals("Late night talk 3100", room.get("name").getAsString());
        assertEquals("2", room.get("type").getAsString());
        assertEquals("2", room.get("visible_type").getAsString());
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(KtvRoomAcitivy.class.getName(), next.getComponent().getClassName());
        // The room screen is started with a ToRoomBO naming the new room and its owner, the
        // signed-in user.
        ToRoomBO toRoom = (ToRoomBO) next.getSerializableExtra("to_room_bean");
        assertEquals(room.get("uuid").getAsString(), toRoom.getUuid());
        assertEquals(me.getCustomer_id(), toRoom.getCustomer_id());
    }

    @Test
    public void noTopicShowsTheTopicIsNeededAndCreatesNothing() {
        LoginDTO me = KtvRoomsC1.signInForRooms("13903100002");
        CreateKtvRoomActivity create = open("1");
        // With the topic empty, creation is refused with a toast and no room record appears for
        // the user.
        tap(create.findViewById(R.id.tv_create));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(create.getString(R.string.text_topic_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(roomsOf(me.getCustomer_id()).isEmpty());
    }
}

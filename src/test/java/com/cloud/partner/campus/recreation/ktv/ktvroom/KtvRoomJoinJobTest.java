/*
 * Robolectric tests of joining a room. The first test hosts the KTV list fragment in a bare
 * FragmentActivity, taps a room card, and builds the room screen itself from the intent the tap
 * recorded. The second test marks a room private on the backend and then starts the room screen
 * directly with a bean that carries only the room's uuid. Both tests look up the "room_member"
 * record keyed by room uuid, ">" and user id: it must exist after the join and be absent after the
 * refusal.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.openRoom;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.row;
import static com.cloud.partner.campus.JobSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.recreation.ktv.KtvRoomsC1;
import com.cloud.partner.campus.recreation.ktv.RecreationKtvFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J32: join a room from the KTV list. */
@RunWith(RobolectricTestRunner.class)
public class KtvRoomJoinJobTest {
    /**
     * The list's host activity; it stays null in the second test, so tearDown skips it.
     */
    private ActivityController<FragmentActivity> list;
    private ActivityController<KtvRoomAcitivy> room;

    @After
    public void tearDown() {
        if (list != null) {
            list.pause().stop().destroy();
        }
        // Runs even when room is null, for example when a test fails before the room screen is
        // built.
        KtvRoomsC1.close(room);
    }

    @Test
    public void tappingARoomCardEntersItWithTheOwnerOnTheFirstSeat() {
        // Signs in the joining user; the owner is a different phone, and its id comes from userId.
        LoginDTO me = KtvRoomsC1.signInForRooms("13903200001");
        String owner = userId("13903200002");
        String uuid = openRoom(owner, "Sing along 3200", "1");
        list = Robolectric.buildActivity(FragmentActivity.class).setup();
        RecreationKtvFragment page = new RecreationKtvFragment();
        // commitNow attaches the fragment synchronously, so page.getView() is available on the
        // following lines.
        list.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        RecyclerView rooms = page.getView().findViewById(R.id.rv_recreation_ktv);
        // row returns null until a card with this room name is bound, so the test polls until it
        // appears.
        waitUntil(() -> row(rooms, R.id.tv_ktv_for_user_name, "Sing along 3200") != null);

        row(rooms, R.id.tv_ktv_for_user_name, "Sing along 3200").performClick();
        // Robolectric only records started activities, so the test builds the room screen from the
        // same intent.
        waitUntil(() -> shadowOf(list.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(KtvRoomAcitivy.class.getName(), next.getComponent().getClassName());
        room = Robolectric.buildActivity(KtvRoomAcitivy.class, next).setup();
        RecyclerView seats = room.get().findViewById(R.id.rv_user);
        // Two seats are expected: the owner's and the joiner's.
        waitUntil(() -> seats.getAdapter().getItemCount() == 2);

        assertEquals("user13903200002", ((TextView) room.get().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(room.get().getString(R.string.text_attention),
                ((TextView) room.get().findViewById(R.id.tv_attention)).getText().toString());
        // Builds the membership key from the room uuid, ">" and the customer id, the same form
        // KtvRoomVisit writes.
        assertNotNull(backend().records("room_member").stream()
                .filter(m -> (uuid + ">" + me.getCustomer_id()).equals(m.get("key").getAsString())).findFirst().orElse(null));
    }

    @Test
    public void aRoomMadePrivateBeforeTheJoinRefusesItAndTheRoomScreenCloses() {
        LoginDTO me = KtvRoomsC1.signInForRooms("13903200003");
        String uuid = openRoom(userId("13903200004"), "Members only 3200", "1");
        // A room record with the same uuid and visible_type "2" makes the room private before
        // anyone joins.
        JsonObject privateNow = new JsonObject();
        privateNow.addProperty("uuid", uuid);
        privateNow.addProperty("visible_type", "2");
        backend().putRecord("room", privateNow);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KtvRoomAcitivy.class);
        // The bean carries only the uuid, unlike KtvRoomVisit.enter, which also passes the owner,
        // type and chat id.
        intent.putExtra("to_room_bean", ToRoomBO.builder().uuid(uuid).build());
        room = Robolectric.buildActivity(KtvRoomAcitivy.class, intent).setup();
        // Waits for the room screen to finish itself, then checks the refusal toast and that no
        // membership was written.
        waitUntil(room.get()::isFinishing);
        assertEquals("The room is private", ShadowToast.getTextOfLatestToast());
        assertNull(backend().records("room_member").stream()
                .filter(m -> (uuid + ">" + me.getCustomer_id()).equals(m.get("key").getAsString())).findFirst().orElse(null));
    }
}

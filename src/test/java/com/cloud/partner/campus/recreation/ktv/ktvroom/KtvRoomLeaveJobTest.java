/*
 * Robolectric tests of leaving a room. A visitor's close button finishes the screen and removes
 * their "room_member" record. A host's close button first asks for confirmation, and after the
 * confirm the screen finishes and the room's status becomes -1.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.cloud.partner.campus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J43: leave a room, or close it as its host. */
@RunWith(RobolectricTestRunner.class)
public class KtvRoomLeaveJobTest {
    private KtvRoomVisit visit;

    @After
    public void tearDown() {
        if (visit != null) {
            visit.close();
        }
    }

    @Test
    public void visitorLeavesTheRoom() {
        visit = KtvRoomVisit.enter("13904300001", "13904300000", "1");
        // The membership exists before leaving, so a null afterwards shows that the leave removed
        // it.
        assertNotNull(visit.member(visit.me.getCustomer_id()));
        visit.room.findViewById(R.id.iv_close_room).performClick();
        waitUntil(() -> visit.room.isFinishing() && visit.member(visit.me.getCustomer_id()) == null);
    }

    @Test
    public void hostClosesTheRoomAfterConfirming() {
        // Using the same phone for the user and the owner makes the signed-in user the host.
        visit = KtvRoomVisit.enter("13904300002", "13904300002", "1");
        visit.room.findViewById(R.id.iv_close_room).performClick();
        // For the host, the first click only opens the confirm dialog, so the screen is still
        // running.
        assertFalse(visit.room.isFinishing());
        visit.dialogButton(R.id.tv_confirm).performClick();
        waitUntil(() -> visit.room.isFinishing()
                && backend().record("room", visit.roomUuid).get("status").getAsInt() == -1);
    }
}

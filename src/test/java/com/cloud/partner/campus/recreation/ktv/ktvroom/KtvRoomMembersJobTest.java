/*
 * Robolectric test of the member list dialog in a type "2" room. The dialog opens from the
 * add-microphone icon and lists the host first and the visitor second. The visitor's own row hides
 * its follow control. Following the host must change that row's state text and write a "follow"
 * record keyed by follower, ">" and followed user.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.UserListDialogFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J40: see the room's members (and follow one from the list). */
@RunWith(RobolectricTestRunner.class)
public class KtvRoomMembersJobTest {
    private KtvRoomVisit visit;

    @After
    public void tearDown() {
        if (visit != null) {
            visit.close();
        }
    }

    @Test
    public void memberListShowsEveryoneAndFollowsTheHost() {
        // Visitor 13904000001 enters host 13904000000's room, so the list should hold two people.
        visit = KtvRoomVisit.enter("13904000001", "13904000000", "2");
        String host = KtvRoomVisit.userId("13904000000");
        visit.room.findViewById(R.id.iv_add_microphone).performClick();
        View dialog = visit.shown(UserListDialogFragment.class).getView();
        RecyclerView list = dialog.findViewById(R.id.rv_user);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Lays out the list so that its rows exist as children 0 and 1.
        KtvRoomVisit.laidOut(list);
        View hosts = list.getChildAt(0);
        View mine = list.getChildAt(1);
        assertEquals("user13904000001", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("user13904000000", ((TextView) hosts.findViewById(R.id.tv_user_name)).getText().toString());
        // The signed-in user's own row hides the follow view.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_focus_view).getVisibility());

        hosts.findViewById(R.id.ll_focus_view).performClick();
        String followed = visit.room.getString(R.string.text_attention_sucess);
        // Lays the list out again on each poll so the rebound first row shows its current state
        // text.
        waitUntil(() -> followed.equals(((TextView) KtvRoomVisit.laidOut(list).getChildAt(0)
                .findViewById(R.id.tv_focus_state)).getText().toString()));
        assertNotNull(follow(visit.me.getCustomer_id(), host));
    }

    /**
     * Returns the "follow" record whose key is from, ">" and to, or null when there is none.
     */
    private static JsonObject follow(String from, String to) {
        for (JsonObject f : backend().records("follow")) {
            if ((from + ">" + to).equals(f.get("key").getAsString())) {
                return f;
            }
        }
        return null;
    }
}

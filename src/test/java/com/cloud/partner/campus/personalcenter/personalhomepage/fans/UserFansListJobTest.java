/*
 * Tests the follow and fans lists. open builds UserFansListActivity with a list type, a user id
 * and a user name: type 1 is titled as the user's fans and type 0 as whom that user follows.
 * follow seeds "follow" records and follows reads them back by their "from>to" key, so each tap on
 * a row's tv_state is checked both in the backend and in the row's label. firstRow waits until a
 * name appears anywhere on screen and then returns the attached row showing it.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.fans;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.loadMoreInserted;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.MeScreens;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J72: the follow list and the fans list, following back from a row and opening a row's homepage. */
@RunWith(RobolectricTestRunner.class)
public class UserFansListJobTest {

    @Test
    public void myFansListFollowsAFanBackAndOpensTheirHomepage() {
        String me = MeScreens.signInAs("13800072001", "Lin");
        String fan = MeScreens.otherUser("13800072002", "Kai");
        follow(fan, me);
        UserFansListActivity list = open(1, me, "Lin");
        assertEquals(list.getString(R.string.text_my_fans), ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        View row = firstRow(list, "Kai");
        TextView state = row.findViewById(R.id.tv_state);
        // A fan the signed-in user does not follow back shows the follow label.
        assertEquals(list.getString(R.string.text_attention), state.getText().toString());

        tap(state);
        waitUntil(() -> follows(me, fan));
        // The row is looked up again through firstRow rather than reusing the earlier view, and
        // its label must turn to the unfollow text.
        waitUntil(() -> list.getString(R.string.text_void_attention).equals(((TextView) firstRow(list, "Kai").findViewById(R.id.tv_state)).getText().toString()));

        // Tapping the avatar opens that fan's homepage with the fan's id as KEY_USER_ID.
        tap(firstRow(list, "Kai").findViewById(R.id.iv_user_icon));
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(PresonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(fan, home.getStringExtra(PresonalHomePageActivity.KEY_USER_ID));
    }

    @Test
    public void anotherUsersFollowListShowsWhomIFollowAndUnfollows() {
        String me = MeScreens.signInAs("13800072003", "Lin");
        String kai = MeScreens.otherUser("13800072004", "Kai");
        String mei = MeScreens.otherUser("13800072005", "Mei");
        // Both the viewed user and the signed-in user follow the third user, and the row's
        // unfollow label matches the signed-in user's own follow.
        follow(kai, mei);
        follow(me, mei);
        UserFansListActivity list = open(0, kai, "Kai");
        assertEquals(list.getString(R.string.text_user_attention, "Kai"), ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        TextView state = firstRow(list, "Mei").findViewById(R.id.tv_state);
        assertEquals(list.getString(R.string.text_void_attention), state.getText().toString());

        tap(state);
        // Unfollowing removes only the signed-in user's record; the viewed user's follow of the
        // same person stays, as asserted below.
        waitUntil(() -> !follows(me, mei));
        waitUntil(() -> list.getString(R.string.text_attention).equals(((TextView) firstRow(list, "Mei").findViewById(R.id.tv_state)).getText().toString()));
        assertTrue(follows(kai, mei));
    }

    @Test
    public void aFullPageOfFansLoadsTheNextPageBelowIt() {
        String me = MeScreens.signInAs("13800072006", "Lin");
        // i runs from 10 to 21, giving twelve fans named "Fan 10" to "Fan 21" whose phone numbers
        // end in those numbers.
        for (int i = 10; i < 22; i++) {
            follow(MeScreens.otherUser("138000721" + i, "Fan " + i), me);
        }
        UserFansListActivity list = open(1, me, "Lin");
        View screen = list.getWindow().getDecorView();
        waitUntil(() -> MeScreens.texts(screen).contains("Fan 21"));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        RecyclerView rows = list.findViewById(R.id.rv_view);
        // Of the twelve fans, two are expected to arrive with the next page.
        assertEquals(2, loadMoreInserted(refresh, rows));
        rows.scrollToPosition(11);
        // Scrolling to index 11 brings "Fan 10", the first fan stored, into view, so that fan sits
        // at the end of the list of twelve.
        waitUntil(() -> MeScreens.texts(screen).contains("Fan 10"));
        assertEquals(12, rows.getAdapter().getItemCount());
    }

    private static UserFansListActivity open(int type, String userId, String userName) {
        Intent intent = new Intent()
                .putExtra(UserFansListActivity.KEY_LIST_TYPE, type)
                .putExtra(UserFansListActivity.KEY_LIST_USER_ID, userId)
                .putExtra(UserFansListActivity.KEY_LIST_USER_NAME, userName);
        return Robolectric.buildActivity(UserFansListActivity.class, intent).setup().get();
    }

    /** Waits for the list to show the user's row and returns it. */
    private static View firstRow(UserFansListActivity list, String name) {
        // Only attached children are searched, so a matching row that is not currently laid out is
        // missed and the method throws.
        RecyclerView rows = list.findViewById(R.id.rv_view);
        waitUntil(() -> MeScreens.texts(list.getWindow().getDecorView()).contains(name));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_user_name)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /**
     * Stores one follow record keyed "from>to", with from_id and to_id beside it.
     */
    private static void follow(String from, String to) {
        JsonObject f = new JsonObject();
        f.addProperty("key", from + ">" + to);
        f.addProperty("from_id", from);
        f.addProperty("to_id", to);
        backend().putRecord("follow", f);
    }

    /**
     * Matches on the joined key only, so any record whose key is "from>to" counts, whatever its
     * from_id and to_id hold.
     */
    private static boolean follows(String from, String to) {
        return backend().records("follow").stream().anyMatch(f -> (from + ">" + to).equals(f.get("key").getAsString()));
    }
}

/*
 * Tests for the recreation tab's voice page, hosted on its own in a bare FragmentActivity that
 * each test builds into host and tearDown destroys. The first test seeds gifts and a room, then
 * waits for the room list, the popularity podium and the banner pager, and checks that tapping
 * second place opens that user's home page. The second test checks that a refresh started while
 * the network is down still returns the refresh layout to its idle state.
 */
package com.cloud.partner.campus.recreation.vioceroom;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.JobSupport.waitUntilAsTimePasses;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.aboveAllGifts;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.gift;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.openRoom;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.row;
import static com.cloud.partner.campus.JobSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.recreation.ktv.KtvRoomsC1;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J29: browse voice rooms and the top three by popularity on the recreation tab's voice page. */
@RunWith(RobolectricTestRunner.class)
public class RecreationVoiceRoomJobTest {
    /**
     * Assigned in every test; tearDown uses it.
     */
    private ActivityController<FragmentActivity> host;

    @After
    public void tearDown() {
        // The lifecycle runs in order pause, stop, destroy before the looper is advanced.
        host.pause().stop().destroy();
        // the banner timer must not tick on the page's views once they are gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void voicePageShowsVoiceRoomsAndTheMostGiftedUsersLeadingToTheirHomePages() {
        backend();
        JobSupport.signIn("13902900001");
        String first = userId("13902900002");
        String second = userId("13902900003");
        String fan = userId("13902900004");
        // Gifts above every existing total rank these two first and second: first gets above +
        // 9,000,000 and second above + 8,000,000.
        long above = aboveAllGifts();
        gift(fan, second, above + 8_000_000);
        gift(fan, first, above + 9_000_000);
        // Gives the room list a row, owned by first, to wait for.
        openRoom(first, "Night talk 2900", "2");

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        RecreationVoiceRoomFragment page = new RecreationVoiceRoomFragment();
        // commitNow attaches the fragment at once, so getView() is non-null on the next lines.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Marks the page visible, as a ViewPager would when the tab is shown.
        page.setUserVisibleHint(true);
        RecyclerView rooms = page.getView().findViewById(R.id.rv_recreation_voice_room);
        TextView top = page.getView().findViewById(R.id.tv_one_popularity);

        // All three must hold in the same check: the room row, the top giftee by name and at least
        // one banner page.
        waitUntil(() -> row(rooms, R.id.tv_ktv_for_user_name, "Night talk 2900") != null
                && "user13902900002".contentEquals(top.getText())
                && ((ViewPager) page.getView().findViewById(R.id.vp_page)).getAdapter().getCount() > 0);
        // The second-place picture belongs to second, who received the smaller of the two gifts.
        tap(page.getView().findViewById(R.id.iv_tow_popularity));
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(PresonalHomePageActivity.class.getName(), next.getComponent().getClassName());
        // The home page gets the user through the key_user_id extra.
        assertEquals(second, next.getStringExtra("key_user_id"));
    }

    @Test
    public void pullingTheVoiceRoomsToRefreshWhileTheNetworkIsDownEndsTheRefresh() {
        backend();
        JobSupport.signIn("13902900011");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        RecreationVoiceRoomFragment page = new RecreationVoiceRoomFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        // Lets the first load finish, so the refresh below is the only request in flight.
        JobSupport.waitForCalls();

        JobSupport.whileNetworkDown(() -> {
            // autoRefresh returns true when it starts a refresh; the time-advancing wait then lets
            // the failed call end it.
            assertTrue(refresh.autoRefresh());
            waitUntilAsTimePasses(() -> refresh.getState() == RefreshState.None);
        });
    }
}

/*
 * Checks the KTV page of the recreation tab against rooms written straight to the backend. Each
 * test places its rooms, then hosts the page in a bare FragmentActivity through openKtvPage, or in
 * the reverse order when testing the visibility hint. Rows are found through KtvRoomsC1.row, which
 * lays the list out before reading it, and every wait polls until the backend's answer has been
 * shown. Room names carry a per-test number so rooms placed by other tests do not match. The last
 * two tests tap a row and check which guard stops the room from opening.
 */
package com.cloud.partner.campus.recreation.ktv;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.loadMoreInserted;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.openRoom;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.row;
import static com.cloud.partner.campus.JobSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomPresenter;
import com.cloud.partner.campus.util.CachePesenter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.time.Duration;

/** J28: browse KTV rooms on the recreation tab's KTV page, and the checks a tap on a room passes. */
@RunWith(RobolectricTestRunner.class)
public class RecreationKtvJobTest {
    /**
     * Set by each test when it builds the page; tearDown destroys it, so every test must build
     * one.
     */
    private ActivityController<FragmentActivity> host;
    private RecreationKtvFragment page;
    private RecyclerView rooms;

    @Before
    public void setUp() {
        backend();
        JobSupport.signIn("13902800001");
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        // the banner timer must not tick on the page's views once they are gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The KTV page as the recreation pager shows it: added, then made the visible page. */
    private void openKtvPage() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = new RecreationKtvFragment();
        // commitNow creates the page's view at once, so getView below is not null.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Made visible after the view exists, as a pager switching to this page would.
        page.setUserVisibleHint(true);
        rooms = page.getView().findViewById(R.id.rv_recreation_ktv);
    }

    @Test
    public void ktvPageShowsOpenKtvRoomsButNoVoiceRooms() {
        String owner = userId("13902800002");
        // Type "1" rooms must be listed and type "2" rooms left out; the wait also needs the
        // banner pager to hold at least one page.
        openRoom(owner, "Friday songs 2800", "1");
        openRoom(owner, "Voice chat 2800", "2");
        openKtvPage();
        waitUntil(() -> row(rooms, R.id.tv_ktv_for_user_name, "Friday songs 2800") != null
                && ((ViewPager) page.getView().findViewById(R.id.vp_page)).getAdapter().getCount() > 0);
        assertNull(row(rooms, R.id.tv_ktv_for_user_name, "Voice chat 2800"));
    }

    @Test
    public void pageMadeVisibleBeforeItsViewExistsStillLoadsItsRooms() {
        openRoom(userId("13902800006"), "Early show 2806", "1");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = new RecreationKtvFragment();
        // the pager marks its current page visible before the page's view is made
        page.setUserVisibleHint(true);
        // Added only after the hint is set, the reverse of openKtvPage; the room must still
        // appear.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        rooms = page.getView().findViewById(R.id.rv_recreation_ktv);
        waitUntil(() -> row(rooms, R.id.tv_ktv_for_user_name, "Early show 2806") != null);
    }

    @Test
    public void pullingUpAddsTheNextTenRoomsAsNewRows() {
        String owner = userId("13902800007");
        // Twenty rooms here guarantee a full second page of ten whatever other open rooms exist:
        // the first load shows ten rows, and the pull must insert ten more rather than replace the
        // list.
        for (int i = 0; i < 20; i++) {
            openRoom(owner, "Late hall 2807 " + i, "1");
        }
        openKtvPage();
        waitUntil(() -> rooms.getAdapter().getItemCount() == 10);
        JobSupport.waitForCalls();
        assertEquals(10, loadMoreInserted(page.getView().findViewById(R.id.refreshLayout), rooms));
    }

    @Test
    public void pullingUpUnderSearchResultsAddsNoOtherRooms() {
        String owner = userId("13902800005");
        // Twenty-one other rooms mean more pages exist, so a load-more that ignored the search
        // would add rows; after searching for the one Sunrise room the list must stay at that
        // single row.
        for (int i = 0; i < 21; i++) {
            openRoom(owner, "Evening hall 2805 " + i, "1");
        }
        openRoom(owner, "Sunrise 2805", "1");
        openKtvPage();
        waitUntil(() -> rooms.getAdapter().getItemCount() == 10);
        JobSupport.waitForCalls();
        page.searchContent("Sunrise 2805");
        waitUntil(() -> rooms.getAdapter().getItemCount() == 1);

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when it starts a load; the two-second idle and the wait let
        // that load finish before counting.
        assertTrue(refresh.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JobSupport.waitForCalls();
        assertEquals(1, rooms.getAdapter().getItemCount());
        assertNotNull(row(rooms, R.id.tv_ktv_for_user_name, "Sunrise 2805"));
    }

    @Test
    public void tappingARoomClosedMeanwhileShowsTheServersStatusAndOpensNothing() {
        String uuid = openRoom(userId("13902800003"), "Closing soon 2800", "1");
        openKtvPage();
        waitUntil(() -> row(rooms, R.id.tv_ktv_for_user_name, "Closing soon 2800") != null);
        JsonObject closed = new JsonObject();
        closed.addProperty("uuid", uuid);
        closed.addProperty("status", 2);
        // Writes status 2 under the same uuid after the list has shown the room open, so the tap
        // must fetch the current status: the toast must read "Closed" and no screen may start.
        backend().putRecord("room", closed);

        row(rooms, R.id.tv_ktv_for_user_name, "Closing soon 2800").performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Closed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void tappingARoomWhileAnotherIsMinimisedAsksToLeaveItFirst() {
        openRoom(userId("13902800004"), "Second room 2800", "1");
        openKtvPage();
        waitUntil(() -> row(rooms, R.id.tv_ktv_for_user_name, "Second room 2800") != null);
        // A presenter in this static slot makes a room count as minimised; the tap must then ask
        // to leave it and start nothing.
        CachePesenter.ktvRoomPresenter = new KtvRoomPresenter();

        row(rooms, R.id.tv_ktv_for_user_name, "Second room 2800").performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.text_exit_room_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }
}

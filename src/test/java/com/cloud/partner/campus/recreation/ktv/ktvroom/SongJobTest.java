/*
 * Robolectric tests that play the owner of a KTV room: they seed the in-memory backend, open
 * KtvRoomAcitivy on that room, tap its views and dialogs, then wait on backend records, list rows
 * and the Agora player's state. Each test must call enterOwnRoom first, because it sets roomUuid,
 * controller and room, which queue(), queuedUuid(), player() and shown() all read. The song queue
 * lives in the backend's "chosen" collection, and its "sort" values set the order. tearDown closes
 * the controller after every test.
 */
package com.cloud.partner.campus.recreation.ktv.ktvroom;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.loadMoreInserted;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitForCalls;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.openRoom;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.recreation.ktv.KtvRoomsC1;
import com.cloud.partner.campus.recreation.ktv.ktvroom.songcheck.RecommendedSongFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.AddSongDailongFragment;
import com.cloud.partner.campus.recreation.ktv.ktvroom.view.SelectedSucessSongDailogFragment;
import com.google.gson.JsonObject;

import io.agora.mediaplayer.AgoraMediaPlayerKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** J33 pick a song, J34 manage the song queue, J35 control playback: the owner in their own KTV room. */
@RunWith(RobolectricTestRunner.class)
public class SongJobTest {
    /**
     * Values of AgoraMediaPlayerKit.getState() that the tests wait for as playing and as paused.
     */
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    /**
     * Built in enterOwnRoom and handed to KtvRoomsC1.close in tearDown.
     */
    private ActivityController<KtvRoomAcitivy> controller;
    private KtvRoomAcitivy room;
    private String roomUuid;

    @After
    public void tearDown() {
        KtvRoomsC1.close(controller);
    }

    /** The owner (phone) in their own KTV room, with these seeded songs queued in this order. */
    private void enterOwnRoom(String phone, String... queuedSongIds) {
        // The signed-in customer id becomes the room's owner and the customer_id on every queued
        // row.
        LoginDTO me = KtvRoomsC1.signInForRooms(phone);
        // Every seeded song's video gets fake metadata, whether or not it is queued, so the player
        // can read a length: 180000 ms is the "3:00" the playback test checks.
        for (String so : new String[]{"so1", "so2", "so3"}) {
            String video = backend().record("song", so).get("video").getAsString();
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "180000");
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS, "3");
        }
        // The returned uuid is kept because queue(), the chosen rows and the launch intent are all
        // keyed by it.
        roomUuid = openRoom(me.getCustomer_id(), "Owner room " + phone, "1");
        // Each id becomes a "chosen" row that copies the name, singer, cover and video from the
        // song record, in argument order.
        for (String songId : queuedSongIds) {
            JsonObject song = backend().record("song", songId);
            JsonObject chosen = new JsonObject();
            chosen.addProperty("room_id", roomUuid);
            chosen.addProperty("song_id", songId);
            chosen.addProperty("song_name", song.get("name").getAsString());
            chosen.add("singer_name", song.get("singer_name"));
            chosen.add("cover_img", song.get("cover_img"));
            chosen.add("video", song.get("video"));
            chosen.addProperty("customer_id", me.getCustomer_id());
            // Max sort over all chosen rows (any room) plus one, or 1 when there are none, so with
            // an empty backend so1, so2, so3 get 1, 2, 3 and stay in that order.
            chosen.addProperty("sort", backend().records("chosen").stream().mapToDouble(c -> c.get("sort").getAsDouble()).max().orElse(0) + 1);
            backend().putRecord("chosen", chosen);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KtvRoomAcitivy.class);
        // Only the uuid is set on the ToRoomBO the activity reads from "to_room_bean".
        intent.putExtra("to_room_bean", ToRoomBO.builder().uuid(roomUuid).build());
        controller = Robolectric.buildActivity(KtvRoomAcitivy.class, intent).setup();
        room = controller.get();
        RecyclerView seats = room.findViewById(R.id.rv_user);
        // The room counts as entered only once the seat list holds exactly one item.
        waitUntil(() -> seats.getAdapter().getItemCount() == 1);
    }

    /**
     * Chosen rows of this room only, in whatever order the backend returns them.
     */
    private List<JsonObject> queue() {
        return backend().records("chosen").stream().filter(c -> roomUuid.equals(c.get("room_id").getAsString()))
                .collect(Collectors.toList());
    }

    /**
     * The backend uuid of this room's first chosen row for the song; get() throws if the song
     * isn't queued.
     */
    private String queuedUuid(String songId) {
        return queue().stream().filter(c -> songId.equals(c.get("song_id").getAsString())).findFirst().get()
                .get("uuid").getAsString();
    }

    /**
     * Reads the activity's private mPresenter, then its agoraMediaPlayerKit, by reflection, so it
     * depends on both field names.
     */
    private AgoraMediaPlayerKit player() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(room, "mPresenter"), "agoraMediaPlayerKit");
    }

    /**
     * Searches only the activity's own fragments, not child fragments, and fails the test when
     * none has this type.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /**
     * Dialog content sits in its own window, so views inside a dialog are looked up from the
     * dialog's decor view.
     */
    private static View dialogView(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The tab of the add-song dialog with this checkType ("0" recommended, "1" singers, "2" ranking). */
    private RecommendedSongFragment songTab(AddSongDailongFragment addSong, String checkType) {
        // get() fails the test when no child tab carries that checkType.
        return (RecommendedSongFragment) addSong.getChildFragmentManager().getFragments().stream()
                .filter(f -> checkType.equals(f.getArguments().getString("checkType"))).findFirst().get();
    }

    /** Tops the server's collection up to 22 rows, so a page of 20 leaves 2 for the next. */
    private static void fillUpTo22(String collection) {
        // Counts the rows already present, so with 3 rows it adds fillers 3 to 21 (19 rows), and
        // with 22 or more it adds none.
        for (int i = backend().records(collection).size(); i < 22; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("name", collection + " filler " + i);
            row.addProperty("singer_id", "sg1");
            row.addProperty("singer_name", "Campus Band");
            row.addProperty("song_count", "1");
            row.addProperty("cover_img", "");
            backend().putRecord(collection, row);
        }
    }

    /** The tab's list after its first page, pulled up once: the rows it was told were inserted. */
    private int insertedByLoadingMore(RecommendedSongFragment tab) {
        // Waits for the first page of 20 rows, then for pending calls, so the pull-up asks only
        // for the next page.
        RecyclerView list = tab.getView().findViewById(R.id.rv_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        waitForCalls();
        return loadMoreInserted(tab.getView().findViewById(R.id.refreshLayout), list);
    }

    @Test
    public void pullingUpTheRecommendedSongsAddsTheNextPageAsNewRows() {
        // Filled before entering, so the dialog's first request already sees 22 songs.
        fillUpTo22("song");
        enterOwnRoom("13903300004");
        tap(room.findViewById(R.id.ll_add_song));
        // 22 rows minus the first page of 20 leaves 2 for the pull-up.
        assertEquals(2, insertedByLoadingMore(songTab(shown(AddSongDailongFragment.class), "0")));
    }

    @Test
    public void pullingUpTheSingersAddsTheNextPageAsNewRows() {
        fillUpTo22("singer");
        enterOwnRoom("13903300005");
        tap(room.findViewById(R.id.ll_add_song));
        assertEquals(2, insertedByLoadingMore(songTab(shown(AddSongDailongFragment.class), "1")));
    }

    @Test
    public void pickingARecommendedSongQueuesItCountsItAndTheOwnerStartsSingingIt() {
        // No songs are queued, so the picked song is the only one.
        enterOwnRoom("13903300001");
        tap(room.findViewById(R.id.ll_add_song));
        AddSongDailongFragment addSong = shown(AddSongDailongFragment.class);
        // The recommended tab, as songTab(addSong, "0") finds it.
        RecommendedSongFragment recommended = (RecommendedSongFragment) addSong.getChildFragmentManager().getFragments().stream()
                .filter(f -> "0".equals(f.getArguments().getString("checkType"))).findFirst().get();
        RecyclerView songs = recommended.getView().findViewById(R.id.rv_view);
        waitUntil(() -> row(songs, R.id.tv_song_name, "Quiet Water") != null);

        // Taps the add button inside the row, not the row itself.
        tap(row(songs, R.id.tv_song_name, "Quiet Water").findViewById(R.id.ll_add_song));
        TextView count = dialogView(addSong).findViewById(R.id.tv_add_number);
        // The counter in the add-song dialog reads the text_add_song_number string formatted with
        // 1.
        waitUntil(() -> room.getString(R.string.text_add_song_number, 1).contentEquals(count.getText()));
        // Quiet Water is seeded song so3.
        assertEquals("so3", queue().get(0).get("song_id").getAsString());
        // Picking into an empty queue starts playback for the owner and shows the video frame.
        waitUntil(() -> player().getState() == PLAYING && room.findViewById(R.id.fl_frame).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ownerMovesTheLastQueuedSongToTheTopAndRemovesAnother() {
        // Queued with sorts increasing in the order so1, so2, so3.
        enterOwnRoom("13903300002", "so1", "so2", "so3");
        waitUntil(() -> player().getState() == PLAYING);
        // This button opens the add-song dialog, and its counter in turn opens the queue dialog.
        tap(room.findViewById(R.id.tv_close_show));
        AddSongDailongFragment addSong = shown(AddSongDailongFragment.class);
        tap(dialogView(addSong).findViewById(R.id.tv_add_number));
        SelectedSucessSongDailogFragment queueDialog = shown(SelectedSucessSongDailogFragment.class);
        RecyclerView rows = dialogView(queueDialog).findViewById(R.id.rv_user);
        // Waits for the last-queued song, so every row is bound before the order is checked.
        waitUntil(() -> row(rows, R.id.tv_song_name, "Quiet Water") != null);
        // Before any move, the lowest-sort row is first.
        assertEquals("Morning Bell", ((TextView) KtvRoomsC1.laidOut(rows).getChildAt(0).findViewById(R.id.tv_song_name)).getText());

        // Captured before the move, because the uuid is what identifies the row in the backend
        // afterwards.
        String quietWater = queuedUuid("so3");
        tap(row(rows, R.id.tv_song_name, "Quiet Water").findViewById(R.id.iv_top_song));
        waitUntil(() -> "Quiet Water".contentEquals(((TextView) KtvRoomsC1.laidOut(rows).getChildAt(0)
                .findViewById(R.id.tv_song_name)).getText()));
        // Moving to the top gives the song a sort no greater than any other in the room.
        double topSort = backend().record("chosen", quietWater).get("sort").getAsDouble();
        assertTrue(queue().stream().allMatch(c -> c.get("sort").getAsDouble() >= topSort));

        // Last Lecture is so2, as the final assertion checks.
        tap(row(rows, R.id.tv_song_name, "Last Lecture").findViewById(R.id.iv_remove_song));
        waitUntil(() -> row(rows, R.id.tv_song_name, "Last Lecture") == null);
        assertEquals(2, queue().size());
        assertTrue(queue().stream().noneMatch(c -> "so2".equals(c.get("song_id").getAsString())));
    }

    @Test
    public void ownerPausesResumesAndSkipsToTheNextQueuedSong() {
        // Two songs, so skipping the first leaves so2 playing.
        enterOwnRoom("13903300003", "so1", "so2");
        waitUntil(() -> player().getState() == PLAYING && room.findViewById(R.id.fl_frame).getVisibility() == View.VISIBLE);
        String first = queuedUuid("so1");
        String second = queuedUuid("so2");
        // The original-track toggle starts on the text_not_original string.
        assertEquals(room.getString(R.string.text_not_original), ((TextView) room.findViewById(R.id.tv_original)).getText().toString());

        tap(room.findViewById(R.id.iv_setting_play));
        // 180000 ms of seeded duration shows as 3:00.
        assertEquals("3:00", ((TextView) room.findViewById(R.id.tv_play_time)).getText().toString());
        tap(room.findViewById(R.id.tv_close_play_setting));

        // Pause and resume are asserted with no wait, so the state change is expected right after
        // the tap.
        tap(room.findViewById(R.id.iv_play_state_icon));
        assertEquals(PAUSED, player().getState());
        tap(room.findViewById(R.id.iv_play_state_icon));
        assertEquals(PLAYING, player().getState());

        tap(room.findViewById(R.id.ll_next_song));
        // Skipping deletes the finished song's chosen row and playback starts again.
        waitUntil(() -> backend().record("chosen", first) == null && player().getState() == PLAYING);
        // The presenter's current media is now the second song's chosen-row uuid.
        assertEquals(second, ReflectionHelpers.getField(ReflectionHelpers.getField(room, "mPresenter"), "currentMediaUUID"));
    }
}

/*
 * Drives the recreation tab of the main screen under Robolectric against the test backend. setUp
 * signs in a fresh user. Each test seeds users, dynamics (event records), rooms and follows
 * through the helpers, opens one tab page with openRecreation(...), and then checks the feed
 * lists, the intents that cards start, and the follow and collect records. contents() and
 * rowTexts() read the vlayout DelegateAdapter's sub-adapters, partly by reflection, while the find
 * helpers walk the view tree from a root view. The config qualifier gives a 2000dp-high screen.
 */
package com.cloud.partner.campus.recreation;

import static com.cloud.partner.campus.JobSupport.findText;
import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.cloud.partner.campus.GymooApplication;
import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ToRoomBO;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.dto.FollowDTO;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.recreation.found.FullscreenVideoActivity;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;
import com.cloud.partner.campus.recreation.ktv.ktvroom.KtvRoomAcitivy;
import com.cloud.partner.campus.view.VideoPlayer;
import com.cloud.partner.campus.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J15-J18, J20, J21, J26, J27 (and J19's start) from the recreation tab of the main screen: the feeds and what a feed card offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecreationJobTest {
    /**
     * Id of the user signed in by setUp, used in follow and collect keys.
     */
    private String me;
    /**
     * Controller of the main screen opened last, kept so a test can pause and resume it.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    /**
     * Set by openRecreation; holds the tab list and the page fragments.
     */
    private RecreationHomeFragment home;

    @Before
    public void setUp() {
        backend();
        // Builds an 11-digit number from "139" and the last eight digits of nanoTime, zero-padded.
        // For example, nanoTime 123456789012 gives 13956789012, so each test gets a new user.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100_000_000);
        JobSupport.signIn(phone);
        me = userId(phone);
    }

    @Test
    public void attentionFeedShowsOnlyTheDynamicsOfFollowedUsersAndTheirRoomsOfTheChosenType() {
        String friend = newUser();
        String stranger = newUser();
        // Only the friend is followed, so the stranger's dynamic has to be filtered out.
        follow(me, friend);
        // A word unique to this run keeps records left by earlier tests out of the text matches.
        String word = "att" + System.nanoTime();
        event(friend, word + " from a friend", "s1", false);
        event(stranger, word + " from a stranger", "s1", false);
        // Same followed author but school s2; the attention feed must leave this one out too.
        event(friend, word + " elsewhere", "s2", false);
        JsonObject room = new JsonObject();
        room.addProperty("name", word + " room");
        room.addProperty("customer_id", friend);
        backend().putRecord("room", room);

        RecreationHomeFragmenBase attention = openRecreation(0);
        View list = attention.getView().findViewById(R.id.rv_cecreation_attention);
        waitUntil(() -> shows(list, word + " from a friend"));
        assertNull(findText(list, word + " from a stranger"));
        assertNull(findText(list, word + " elsewhere"));

        attention.getView().findViewById(R.id.ll_recreation_type).performClick();
        // Position 1 of the type picker switches the feed to rooms: the friend's room appears and
        // the dynamics disappear.
        pick(1);
        waitUntil(() -> shows(list, word + " room") && findText(list, word + " from a friend") == null);
    }

    @Test
    public void attentionFeedBackToLatestAfterPagingShowsTheFirstPageOnly() {
        String friend = newUser();
        follow(me, friend);
        String word = "rst" + System.nanoTime();
        RecreationHomeFragmenBase attention = twoPagesShown(friend, word, 0);
        View list = attention.getView().findViewById(R.id.rv_cecreation_attention);

        // With 15 dynamics, a first page of 10 and a second page of 5 are loaded. After the reset,
        // n0 from the second page is gone and exactly 10 contents remain.
        attention.getView().findViewById(R.id.ll_recreation_default).performClick();
        waitUntil(() -> !contents(list).contains(word + " n0"));
        assertEquals(10, contents(list).size());
    }

    @Test
    public void foundFeedShowsEachLoadedDynamicOnceWhenTheScreenComesBack() {
        String other = newUser();
        String word = "back" + System.nanoTime();
        RecreationHomeFragmenBase found = twoPagesShown(other, word, 1);
        View list = found.getView().findViewById(R.id.rv_cecreation_found);

        // Pausing and resuming the main screen must not append the already loaded rows again. Both
        // a first-page row (n14) and a second-page row (n0) must still appear once.
        screen.pause().resume();
        JobSupport.waitForCalls();
        assertEquals(1, Collections.frequency(contents(list), word + " n0"));
        assertEquals(1, Collections.frequency(contents(list), word + " n14"));
    }

    @Test
    public void attentionFeedWithoutAValidSignInOpensLogin() {
        // Replaces the stored token with one the backend does not accept, so the attention feed's
        // request is refused.
        com.cloud.partner.campus.sp.SpManager.getInstance().setToke("expired");
        openRecreation(0);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void foundFeedShowsMySchoolAndAllSchoolsAfterTheCampusFilter() {
        String other = newUser();
        String word = "fnd" + System.nanoTime();
        event(other, word + " here", "s1", false);
        // Keeps the id of the s2 dynamic so it can be compared with the extra of the detail
        // intent.
        String elsewhere = event(other, word + " elsewhere", "s2", false);

        RecreationHomeFragmenBase found = openRecreation(1);
        View list = found.getView().findViewById(R.id.rv_cecreation_found);
        waitUntil(() -> shows(list, word + " here"));
        assertNull(findText(list, word + " elsewhere"));

        found.getView().findViewById(R.id.ll_recreation_campus).performClick();
        // Position 2 of the campus picker is all schools, which the campus label checked below
        // confirms.
        pick(2);
        waitUntil(() -> shows(list, word + " elsewhere"));
        assertEquals(main.getString(R.string.text_recreation_campus_all),
                ((TextView) found.getView().findViewById(R.id.tv_recreation_campus)).getText().toString());

        // Tapping the card starts DynamicInfoActivity with the row as the serializable "dynamic"
        // extra.
        card(list, word + " elsewhere").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(elsewhere, ((EventDTO.RowsBean) next.getSerializableExtra("dynamic")).getUuid());
    }

    @Test
    public void recommendedShowsTopDynamicsAndARoomTapOpensTheRoom() {
        String owner = newUser();
        String plainOwner = newUser();
        String word = "rec" + System.nanoTime();
        event(owner, word + " on top", "s1", true);
        event(plainOwner, word + " plain", "s1", false);
        JsonObject room = new JsonObject();
        room.addProperty("name", word + " room");
        room.addProperty("customer_id", owner);
        room.addProperty("status", 1);
        // putRecord returns the new record's id, compared below with the room intent's uuid.
        String roomId = backend().putRecord("room", room);

        RecyclerView list = openRecreation(2).getView().findViewById(R.id.rv_cecreation_recommed);
        // The dynamics come after the rooms' staggered grid, below what the list lays out here:
        // each row is bound as the list binds it.
        waitUntil(() -> rowTexts(list, 4).contains(userName(owner)));
        assertTrue(!rowTexts(list, 4).contains(userName(plainOwner)));

        // The rooms come in their own answer, which may arrive after the dynamics.
        waitUntil(() -> findById(list, R.id.ic_item_bg) != null);
        // The click goes to the parent of ic_item_bg, the room card itself.
        View card = findById(list, R.id.ic_item_bg);
        assertNotNull(card);
        ((View) card.getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(KtvRoomAcitivy.class.getName(), next.getComponent().getClassName());
        // The room's id travels to the room screen inside a ToRoomBO extra.
        assertEquals(roomId, ((ToRoomBO) next.getSerializableExtra("to_room_bean")).getUuid());
    }

    @Test
    public void recommendedLoadsTheNextPageOfTopDynamicsAsNewRows() {
        String owner = newUser();
        // Twelve top dynamics give the recommended page more than its first load, so a load-more
        // has rows to insert.
        for (int i = 0; i < 12; i++) {
            event(owner, "top" + System.nanoTime(), "s1", true);
        }
        RecreationHomeFragmenBase recommended = openRecreation(2);
        RecyclerView list = recommended.getView().findViewById(R.id.rv_cecreation_recommed);
        waitUntil(() -> rowTexts(list, 4).contains(userName(owner)));
        JobSupport.waitForCalls();
        JobSupport.loadMoreInserted(recommended.getView().findViewById(R.id.refreshLayout), list);
    }

    @Test
    public void searchFiltersTheShownPageAndClearingRestoresIt() {
        String other = newUser();
        String word = "srch" + System.nanoTime();
        event(other, word + " apples", "s1", false);
        event(other, word + " pears", "s1", false);
        View list = openRecreation(1).getView().findViewById(R.id.rv_cecreation_found);
        waitUntil(() -> shows(list, word + " pears"));

        EditText search = main.findViewById(R.id.ed_search);
        search.setText(word + " apples");
        // Sends the keyboard's search action to the field, as the search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The filter applies to the page already shown: pears disappears while apples stays.
        waitUntil(() -> findText(list, word + " pears") == null);
        assertTrue(shows(list, word + " apples"));

        // Following from a filtered card must leave the filter in place. After the follow is
        // stored and the calls settle, apples still shows and pears does not.
        card(list, word + " apples").findViewById(R.id.iv_follow).performClick();
        waitUntil(() -> backendFollow(me, other) != null);
        JobSupport.waitForCalls();
        assertTrue(shows(list, word + " apples"));
        assertNull(findText(list, word + " pears"));

        // Clearing the text alone, with no search action, brings the full page back.
        search.setText("");
        waitUntil(() -> shows(list, word + " pears"));
    }

    @Test
    public void likeAndUnlikeADynamicFromTheFeed() {
        String other = newUser();
        String word = "like" + System.nanoTime();
        String eventId = event(other, word, "s1", false);
        View list = openRecreation(1).getView().findViewById(R.id.rv_cecreation_found);
        waitUntil(() -> shows(list, word));

        card(list, word).findViewById(R.id.iv_dynamic_like).performClick();
        // The like state and count update after the request. The like is stored as a collect
        // record keyed me>eventId.
        waitUntil(() -> card(list, word).findViewById(R.id.iv_dynamic_like).isSelected());
        assertEquals("1", ((TextView) card(list, word).findViewById(R.id.tv_dynamic_like_number)).getText().toString());
        assertTrue(collected(eventId));

        card(list, word).findViewById(R.id.iv_dynamic_like).performClick();
        waitUntil(() -> !card(list, word).findViewById(R.id.iv_dynamic_like).isSelected());
        assertTrue(!collected(eventId));
    }

    @Test
    public void followAndUnfollowTheAuthorOfAFeedCard() {
        String other = newUser();
        String word = "flw" + System.nanoTime();
        event(other, word, "s1", false);
        View list = openRecreation(1).getView().findViewById(R.id.rv_cecreation_found);
        waitUntil(() -> shows(list, word));

        card(list, word).findViewById(R.id.iv_follow).performClick();
        waitUntil(() -> card(list, word).findViewById(R.id.iv_follow).isSelected());
        assertNotNull(backendFollow(me, other));

        card(list, word).findViewById(R.id.iv_follow).performClick();
        waitUntil(() -> !card(list, word).findViewById(R.id.iv_follow).isSelected());
        assertNull(backendFollow(me, other));
    }

    @Test
    public void feedVideoOpensFullScreenInLandscapeAndPlays() {
        String other = newUser();
        String word = "vid" + System.nanoTime();
        // The video URL points at the backend's files path, and the full-screen intent must carry
        // it unchanged as "path".
        String video = backend().url() + "files/" + word + ".mp4";
        JsonObject e = eventFields(other, word, "s1", false);
        e.addProperty("media_type", 2);
        JsonArray videos = new JsonArray();
        videos.add(video);
        e.add("video", videos);
        backend().putRecord("event", e);
        View list = openRecreation(1).getView().findViewById(R.id.rv_cecreation_found);
        waitUntil(() -> shows(list, word));

        ((VideoPlayer) card(list, word).findViewById(R.id.iv_video)).getIvFullScreen().performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FullscreenVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video, next.getStringExtra("path"));

        // ShadowMediaPlayer needs media info registered for a data source before it can play it;
        // this one lasts 5000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Built from the captured intent so the screen gets the path extra.
        FullscreenVideoActivity full = Robolectric.buildActivity(FullscreenVideoActivity.class, next).setup().get();
        VideoPlayer player = full.findViewById(R.id.video_player);
        waitUntil(player::isPlaying);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
    }

    @Test
    public void shareADynamicFromTheFeedToAWeChatFriendOrAsAMomentsPoster() {
        List<Object> sent = new ArrayList<>();
        // A dynamic proxy records every request passed to sendReq and answers false for boolean
        // methods and null otherwise. Set as GymooApplication's static iwxapi, it receives the
        // app's share calls.
        IWXAPI recorder = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ReflectionHelpers.setStaticField(GymooApplication.class, "iwxapi", recorder);
        String other = newUser();
        String word = "shr" + System.nanoTime();
        String eventId = event(other, word, "s1", false);
        View list = openRecreation(1).getView().findViewById(R.id.rv_cecreation_found);
        waitUntil(() -> shows(list, word));

        card(list, word).findViewById(R.id.tv_forwarding).performClick();
        decor().findViewById(R.id.tv_share_friends).performClick();
        assertEquals(1, sent.size());
        WXMiniProgramObject card = (WXMiniProgramObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject;
        // The mini-program path must end with type=3 and the dynamic's id.
        assertTrue(card.path.endsWith("type=3&id=" + eventId));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card(list, word).findViewById(R.id.tv_forwarding).performClick();
        decor().findViewById(R.id.tv_share_friends_circle).performClick();
        // Counts the toasts before the poster share and waits for a new one. One more second of
        // looper time then lets the poster view appear before iv_share_code is checked.
        int toasts = ShadowToast.shownToastCount();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(decor().findViewById(R.id.iv_share_code));
    }

    // ---------------------------------------------------------------- helpers

    private RecreationHomeFragmenBase openRecreation(int page) {
        // Each call builds a new MainActivity and overwrites screen and main, so the later checks
        // read the newest screen.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        main.findViewById(R.id.rb_recreation).performClick();
        // Takes the first attached RecreationHomeFragment; get() throws if the recreation button
        // attached none.
        home = (RecreationHomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecreationHomeFragment).findFirst().get();
        // Pages as the tests use them: 0 is attention, 1 is found, 2 is recommended. fragmentList
        // is indexed the same way.
        home.xtabRecreation.getTabAt(page).select();
        waitUntil(() -> true);
        return home.fragmentList.get(page);
    }

    /** Fifteen dynamics of this author ("word n0" to "word n14"), and this feed page showing them after one load-more. */
    private RecreationHomeFragmenBase twoPagesShown(String author, String word, int page) {
        for (int i = 0; i < 15; i++) {
            event(author, word + " n" + i, "s1", false);
        }
        RecreationHomeFragmenBase feed = openRecreation(page);
        View list = feed.getView().findViewById(page == 0 ? R.id.rv_cecreation_attention : R.id.rv_cecreation_found);
        // n14 is on the first page, while n0 is only reached through the load-more that follows.
        waitUntil(() -> shows(list, word + " n14"));
        ((SmartRefreshLayout) feed.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        waitUntil(() -> contents(list).contains(word + " n0"));
        return feed;
    }

    /** The contents of the dynamics the feed list holds (its sub-adapter after the banner), in order. */
    private static List<String> contents(View list) {
        // Sub-adapter 0 is the banner and 1 holds the dynamics. Its dynamicDTOList field is read
        // by reflection.
        Object rows = ((DelegateAdapter) ((RecyclerView) list).getAdapter()).findAdapterByIndex(1);
        List<String> out = new ArrayList<>();
        for (Object row : (List<?>) ReflectionHelpers.getField(rows, "dynamicDTOList")) {
            // The attention feed holds FollowDTO rows that wrap the dynamic, while the found feed
            // holds EventDTO rows directly.
            EventDTO.RowsBean e = row instanceof FollowDTO.RowsBean ? ((FollowDTO.RowsBean) row).getDetail() : (EventDTO.RowsBean) row;
            out.add(e.getContent());
        }
        return out;
    }

    /** The author names the rows of the list's sub-adapter at this index show once bound. */
    @SuppressWarnings("unchecked")
    private static List<String> rowTexts(RecyclerView list, int adapterIndex) {
        DelegateAdapter.Adapter<RecyclerView.ViewHolder> rows = (DelegateAdapter.Adapter<RecyclerView.ViewHolder>)
                ((DelegateAdapter) list.getAdapter()).findAdapterByIndex(adapterIndex);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Creates and binds a holder for each item off screen, so rows the list has not laid
            // out are read too. Each row must contain the user-name view.
            RecyclerView.ViewHolder holder = rows.onCreateViewHolder(list, rows.getItemViewType(i));
            rows.onBindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(R.id.tv_school_dvamic_item_user_name)).getText().toString());
        }
        return texts;
    }
    private View decor() {
        return main.getWindow().getDecorView();
    }

    /** Chooses the entry at this position in the open bottom picker and confirms it. */
    private static void pick(int position) {
        // The latest dialog is taken to be the bottom picker just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((WheelView) findByClass(root, WheelView.class)).setSelectedItemPosition(position);
        List<View> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        // Relies on order: the second Button found in the picker's tree is its confirm button.
        buttons.get(1).performClick();
    }

    private String newUser() {
        // Same numbering as setUp but with "137", so other users never share the signed-in user's
        // "139" number.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100_000_000);
        JobSupport.addUser(phone);
        return userId(phone);
    }

    /**
     * Scans the user table for this mobile and fails the test if no user has it.
     */
    static String userId(String phone) {
        for (JsonObject u : backend().records("user")) {
            if (phone.equals(u.get("mobile").getAsString())) {
                return u.get("uuid").getAsString();
            }
        }
        throw new AssertionError("no user " + phone);
    }

    private static String userName(String uuid) {
        return backend().record("user", uuid).get("username").getAsString();
    }

    static JsonObject eventFields(String owner, String content, String school, boolean top) {
        JsonObject e = new JsonObject();
        e.addProperty("user_id", owner);
        e.addProperty("content", content);
        e.addProperty("school_id", school);
        // is_top is stored as the string "1" or "0", not as a boolean.
        e.addProperty("is_top", top ? "1" : "0");
        JsonArray img = new JsonArray();
        // Every dynamic carries one image URL served by the backend.
        img.add(backend().url() + "files/none.jpg");
        e.add("img", img);
        return e;
    }

    static String event(String owner, String content, String school, boolean top) {
        return backend().putRecord("event", eventFields(owner, content, school, top));
    }

    private static void follow(String from, String to) {
        JsonObject f = new JsonObject();
        // The "from>to" key is what backendFollow looks up.
        f.addProperty("key", from + ">" + to);
        f.addProperty("from_id", from);
        f.addProperty("to_id", to);
        backend().putRecord("follow", f);
    }

    private static JsonObject backendFollow(String from, String to) {
        for (JsonObject f : backend().records("follow")) {
            // Returns null when no follow from this user to that one is stored.
            if ((from + ">" + to).equals(f.get("key").getAsString())) {
                return f;
            }
        }
        return null;
    }

    private boolean collected(String eventId) {
        for (JsonObject c : backend().records("collect")) {
            // A like is found as a collect record keyed by the signed-in user and the event id,
            // "me>eventId".
            if ((me + ">" + eventId).equals(c.get("key").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The feed card (a direct child of the list) that shows this text. */
    private static View card(View list, String text) {
        View v = findText(list, text);
        // Climbs from the matched view until its parent is the list itself, so the result is the
        // whole row.
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no card shows " + text);
        }
        return v;
    }

    static boolean shows(View root, String text) {
        View v = findText(root, text);
        // isShown also requires every ancestor to be visible and attached, so text in a hidden row
        // counts as not shown.
        return v != null && v.isShown();
    }


    /**
     * Depth-first search that returns the first view with this id, checking the root before its
     * children.
     */
    private static View findById(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findById(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first match in pre-order, or null when the tree has none.
     */
    private static View findByClass(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        collect(root, type, out);
        return out.isEmpty() ? null : out.get(0);
    }

    /**
     * Pre-order: each view is added before its children, which keeps the button order pick()
     * relies on.
     */
    private static void collect(View root, Class<?> type, List<View> out) {
        if (type.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, out);
            }
        }
    }
}

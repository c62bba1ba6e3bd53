/*
 * Robolectric tests for the School tab of MainActivity and the screens it opens, on a tall
 * w360dp-h1600dp screen so lists lay out many rows at once. openSchoolTab signs in, stores the
 * stored-preference values the login would give, starts main, and returns the School fragment's
 * view; tests that use main or fragment() must call it first. Screens opened by a tap are not
 * started automatically: nextScreen pops the started intent and checks its class, and the test
 * builds that activity itself with Robolectric.
 */
package com.cloud.partner.campus.school;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.JobSupport.waitUntilAsTimePasses;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.found.FoundFragment;
import com.cloud.partner.campus.login.ChangeSchoolActivity;
import com.cloud.partner.campus.recreation.RecreationHomeFragment;
import com.cloud.partner.campus.school.information.InformationContentActivity;
import com.cloud.partner.campus.school.information.list.InformationListActivity;
import com.cloud.partner.campus.sp.SpManager;
import com.cloud.partner.campus.view.BannActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * J07, J09-J13: the School tab of the main screen (5 tabs) and the screens it opens: the school
 * picker, the news lists, a news article, the school banner page, and the jumps to the Found tab
 * and the Recreation "found" feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SchoolJobTest {
    /**
     * Set by openSchoolTab.
     */
    private MainActivity main;

    @Test
    public void schoolHomeGreetsTheUserAndShowsTheSchoolNews() {
        // isFind 1 gives the main screen with the Found tab, where the shortcut test expects five
        // pages.
        View school = openSchoolTab(1);
        assertEquals("Hi user13800000901", text(school, R.id.tv_user_name));
        assertEquals("North Campus University", text(school, R.id.tv_school_name));
        // The news row is looked up only after the looper has laid the screen out.
        waitUntil(() -> findText(laidOut(main), "Library opening hours change") != null);
    }

    @Test
    public void changingTheSchoolFromTheHeaderReloadsTheSchoolHome() {
        View school = openSchoolTab(1);
        tap(school.findViewById(R.id.tv_school_name));
        // The picker is opened with home_to_change_school set to "2".
        Intent intent = nextScreen(main, ChangeSchoolActivity.class);
        assertEquals("2", intent.getStringExtra("home_to_change_school"));
        ChangeSchoolActivity change = Robolectric.buildActivity(ChangeSchoolActivity.class, intent).setup().get();
        RecyclerView schools = change.findViewById(R.id.rv_school);
        // The backend holds two schools, and the test waits for both rows.
        waitUntil(() -> schools.getAdapter().getItemCount() == 2);

        tap(row(laidOut(change), "South Lake College"));
        tap(change.findViewById(R.id.bt_confirm));
        assertTrue(change.isFinishing());
        // Runs the looper once so the main screen sees the change and reloads before its texts are
        // read.
        waitUntil(() -> true);
        assertEquals("South Lake College", text(school, R.id.tv_school_name));
        assertEquals("A college near the lake.", text(school, R.id.tv_school_describe));
        // The choice is also saved as the stored school id.
        assertEquals("s2", SpManager.getInstance().getSchoolId());
    }

    @Test
    public void newsShortcutListsNewsAndLearningMaterials() {
        InformationListActivity list = openNewsList();
        waitUntil(() -> findText(laidOut(list), "Calculus notes, chapter 1") != null
                && findText(list, "Sports day sign-up") != null);
    }

    @Test
    public void loadingMoreNewsAgainAfterTheNetworkFailedShowsTheNextPage() {
        // 25 articles in school s1, category 1: a page of 10 shows 10, and one more page brings it
        // to 20, leaving 5 unloaded.
        for (int i = 1; i <= 25; i++) {
            JsonObject news = new JsonObject();
            news.addProperty("school_id", "s1");
            news.addProperty("category_id", "1");
            news.addProperty("name", "Campus notice " + i);
            backend().putRecord("article", news);
        }
        InformationListActivity list = openNewsList();
        View page = list.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = page.findViewById(R.id.rv_infomation);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // Counts rows the adapter reports as inserted from now on, so the first page isn't
        // counted.
        AtomicInteger inserted = JobSupport.insertedRows(rows.getAdapter());

        JobSupport.whileNetworkDown(() -> {
            // The load-more fails while the network is down, but the layout must still return to
            // None so a retry can start.
            assertTrue(refresh.autoLoadMore());
            waitUntilAsTimePasses(() -> refresh.getState() == RefreshState.None);
        });
        assertTrue(refresh.autoLoadMore());
        waitUntilAsTimePasses(() -> rows.getAdapter().getItemCount() >= 20);
        JobSupport.waitForCalls();
        // Exactly 20 and 10 inserted: the failed attempt added nothing, and the retry added one
        // page of 10.
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals(10, inserted.get());
    }

    @Test
    public void tappingANewsRowOpensTheArticleAndCountsTheView() {
        InformationListActivity list = openNewsList();
        // The count is read before the tap so the article's own request shows as exactly +1.
        int views = backend().record("article", "a1").get("page_views").getAsInt();
        tap(row(list, "Library opening hours change"));
        InformationContentActivity article = Robolectric.buildActivity(InformationContentActivity.class,
                nextScreen(list, InformationContentActivity.class)).setup().get();
        assertEquals("Library opening hours change", text(article.getWindow().getDecorView(), R.id.tv_title));
        waitUntil(() -> text(article.getWindow().getDecorView(), R.id.tv_info_content)
                .contains("From next week the library opens at 7:30."));
        assertEquals(views + 1, backend().record("article", "a1").get("page_views").getAsInt());
    }

    @Test
    public void anArticleThatCannotLoadTellsTheNetworkError() {
        InformationListActivity list = openNewsList();
        tap(row(list, "Library opening hours change"));
        Intent next = nextScreen(list, InformationContentActivity.class);
        // Only building the article runs offline; the list was loaded with the network up.
        JobSupport.whileNetworkDown(() -> {
            Robolectric.buildActivity(InformationContentActivity.class, next).setup();
            waitUntilAsTimePasses(() -> list.getString(R.string.text_network_error).equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void schoolBannerOpensTheSchoolPage() {
        View school = openSchoolTab(1);
        ViewPager banner = school.findViewById(R.id.iv_school);
        // Lays the pager out so its first page view exists to tap.
        laidOut(main);
        tap(banner.getChildAt(0));
        BannActivity page = Robolectric.buildActivity(BannActivity.class, nextScreen(main, BannActivity.class)).setup().get();
        View root = page.getWindow().getDecorView();
        assertEquals(page.getString(R.string.text_school_info), text(root, R.id.tv_title));
        waitUntil(() -> "A university by the river.".equals(text(root, R.id.tv_bann_content)));
    }

    @Test
    public void pageBannerShowsTheBannerOfItsId() {
        backend();
        // Opens the banner page directly with a banner id and name, not from a tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannActivity.class)
                .putExtra("key_info_id", "b2").putExtra("key_info_name", "part-time");
        BannActivity page = Robolectric.buildActivity(BannActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The content text is expected to equal the name passed in key_info_name.
        waitUntil(() -> "part-time".equals(text(root, R.id.tv_bann_content)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_bann).getVisibility());
    }

    @Test
    public void shortcutsJumpToTheFoundTabPagesAndTheFoundFeed() {
        View school = openSchoolTab(1);
        ViewPager tabs = main.findViewById(R.id.vp_fragment_view);
        // The Found fragment is already on the main screen, so its inner pager can be checked.
        ViewPager found = fragment(FoundFragment.class).getView().findViewById(R.id.viewpage_found);

        // With five tabs, the activity, part-time and help shortcuts move main to tab 3 and Found
        // to pages 2, 1 and 0.
        tap(school.findViewById(R.id.ll_activity));
        assertEquals(3, tabs.getCurrentItem());
        assertEquals(2, found.getCurrentItem());
        tap(school.findViewById(R.id.ll_part_time));
        assertEquals(1, found.getCurrentItem());
        tap(school.findViewById(R.id.ll_for_help));
        assertEquals(0, found.getCurrentItem());

        // The dynamic shortcut goes to tab 1 and the Recreation pager's page 1.
        tap(school.findViewById(R.id.ll_dynamic));
        assertEquals(1, tabs.getCurrentItem());
        ViewPager recreation = fragment(RecreationHomeFragment.class).getView().findViewById(R.id.vp_recreation);
        assertEquals(1, recreation.getCurrentItem());
    }

    @Test
    public void withThreeTabsTheFoundShortcutsStayOnTheSchoolTab() {
        // isFind 0 gives the layout without the Found tab, so its shortcut leaves main on tab 0.
        View school = openSchoolTab(0);
        ViewPager tabs = main.findViewById(R.id.vp_fragment_view);
        tap(school.findViewById(R.id.ll_activity));
        assertEquals(0, tabs.getCurrentItem());
        tap(school.findViewById(R.id.ll_dynamic));
        assertEquals(1, tabs.getCurrentItem());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in, stores what the login answer gives (the school pictures) and opens Main on the School tab. */
    private View openSchoolTab(int isFind) {
        JobSupport.signIn("13800000901");
        List<String> pictures = new ArrayList<>();
        // Copies the school s1 background_img URLs out of the backend.
        for (JsonElement url : backend().record("school", "s1").getAsJsonArray("background_img")) {
            pictures.add(url.getAsString());
        }
        // Stored before MainActivity starts, because its School tab reads these values.
        SpManager.getInstance().setIsFind(isFind).setSchoolBackground(pictures);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        laidOut(main);
        return fragment(SchoolFragment.class).getView();
    }

    private InformationListActivity openNewsList() {
        View school = openSchoolTab(1);
        tap(school.findViewById(R.id.ll_information));
        return Robolectric.buildActivity(InformationListActivity.class, nextScreen(main, InformationListActivity.class))
                .setup().get();
    }

    /**
     * Searches only the main activity's own fragments and fails the test when none matches.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the main screen");
    }

    private static Intent nextScreen(Activity from, Class<? extends Activity> expected) {
        // Takes the next started intent from the shadow, so each call consumes one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper, which lays the screen out, and hands the screen back. */
    private static Activity laidOut(Activity activity) {
        waitUntil(() -> true);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View findText(Activity activity, String text) {
        return JobSupport.findText(activity.getWindow().getDecorView(), text);
    }

    /** The list row (the child of a RecyclerView) that shows this text. */
    private static View row(Activity activity, String text) {
        // Waits for the text, then climbs parents until the parent is a RecyclerView; the text
        // must sit inside a list row.
        waitUntil(() -> findText(activity, text) != null);
        View view = findText(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}

/*
 * Tests for SortActivity's two rankings, rich (givers) and celebrities (receivers), each read from
 * the day page that is the first child of its tab fragment. Gifts are seeded so that the expected
 * first, second and third places and amounts are known. The test then follows the top celebrity
 * and checks both the button text and the backend's follow record.
 */
package com.cloud.partner.campus.recreation.vioceroom.sort;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.aboveAllGifts;
import static com.cloud.partner.campus.recreation.ktv.KtvRoomsC1.gift;
import static com.cloud.partner.campus.JobSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.recreation.ktv.KtvRoomsC1;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J30: the rich (givers) and celebrity (receivers) rankings, and following from them. */
@RunWith(RobolectricTestRunner.class)
public class SortJobTest {
    private ActivityController<SortActivity> controller;

    @After
    public void tearDown() {
        // Assumes the test built controller.
        controller.pause().stop().destroy();
    }

    /** The day page of a ranking tab (0 rich, 1 celebrities). */
    private View dayPage(int tab) {
        Fragment ranking = controller.get().getSupportFragmentManager().getFragments().get(tab);
        return ranking.getChildFragmentManager().getFragments().get(0).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void richTabRanksTheBiggestGiverAndCelebrityTabTheMostGiftedAndBothCanBeFollowed() {
        backend();
        LoginDTO me = JobSupport.signIn("13903000001");
        String giver = userId("13903000002");
        String star = userId("13903000003");
        // 70,000,000 above every existing gift, so these amounts lead both day rankings.
        long amount = aboveAllGifts() + 70_000_000;
        // Ranking by the gifts below: rich is giver (amount), then 13903000004 (amount - 1), then
        // 13903000005 (amount - 2); celebrities are led by star.
        gift(giver, star, amount);
        gift(userId("13903000004"), userId("13903000005"), amount - 1);
        gift(userId("13903000005"), userId("13903000004"), amount - 2);
        JsonObject lastYear = new JsonObject(); // a bigger gift between two others, outside the day's ranking
        // Re-puts the record under the uuid gift returned, with an old create_time.
        lastYear.addProperty("uuid", gift(userId("13903000004"), userId("13903000005"), amount + 1));
        lastYear.addProperty("create_time", "2020-01-01 00:00:00");
        backend().putRecord("gift_log", lastYear);

        controller = Robolectric.buildActivity(SortActivity.class).setup();
        View rich = dayPage(0);
        View stars = dayPage(1);
        // Waits on both tabs at once, since each loads on its own.
        waitUntil(() -> "user13903000002".equals(text(rich, R.id.tv_one_popularity))
                && "user13903000003".equals(text(stars, R.id.tv_one_popularity)));
        // The giver's amount is shown through the text_sale string, and the receiver's through
        // text_hot.
        assertEquals(controller.get().getString(R.string.text_sale, String.valueOf(amount)), text(rich, R.id.tv_one_hot_number));
        assertEquals("user13903000004", text(rich, R.id.tv_tow_popularity));
        assertEquals("user13903000005", text(rich, R.id.tv_there_popularity));
        assertEquals(controller.get().getString(R.string.text_hot, String.valueOf(amount)), text(stars, R.id.tv_one_hot_number));

        // Switches to the celebrity tab before its follow button is tapped.
        tap(controller.get().findViewById(R.id.tv_internet_sensation));
        tap(stars.findViewById(R.id.tv_one_focus_on));
        // The button's text changes to text_void_attention after following.
        waitUntil(() -> controller.get().getString(R.string.text_void_attention).equals(text(stars, R.id.tv_one_focus_on)));
        // Follow records are keyed "follower>followed".
        assertNotNull(backend().records("follow").stream()
                .filter(f -> (me.getCustomer_id() + ">" + star).equals(f.get("key").getAsString())).findFirst().orElse(null));
    }
}

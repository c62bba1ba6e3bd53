/*
 * Seeds a signed-in user, three other users, one event the user owns and three notices about that
 * event, then opens PraiseActivity and checks what it lists and where its taps lead. Two notices
 * have type 2 and no text, and one has type 1 with comment text. The screen is read through
 * MeScreens.texts on the decor view. Taps go through JobSupport.tap, and each started intent is
 * taken from the activity's Robolectric shadow.
 */
package com.cloud.partner.campus.message.praise;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.EventDTO;
import com.cloud.partner.campus.personalcenter.MeScreens;
import com.cloud.partner.campus.personalcenter.personalhomepage.PresonalHomePageActivity;
import com.cloud.partner.campus.recreation.found.info.DynamicInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J73: the likes I received, each opening the liked dynamic or the liker's homepage. */
@RunWith(RobolectricTestRunner.class)
public class PraiseJobTest {

    @Test
    public void likesIReceivedAreListedAndOpenTheDynamicAndTheLiker() {
        String me = MeScreens.signInAs("13800073001", "Lin");
        String liker = MeScreens.otherUser("13800073002", "Kai");
        String commenter = MeScreens.otherUser("13800073003", "Mei");
        String earlier = MeScreens.otherUser("13800073004", "Tao");
        JsonObject e = new JsonObject();
        e.addProperty("user_id", me);
        e.addProperty("content", "Morning run");
        String event = backend().putRecord("event", e);
        // Only the type 2 notices are expected on the list; the type 1 notice from Mei carries
        // comment text and must stay off it, as the asserts below check.
        notice(me, earlier, event, 2, "");
        notice(me, liker, event, 2, "");
        notice(me, commenter, event, 1, "Nice");

        PraiseActivity praise = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        View screen = praise.getWindow().getDecorView();
        // The list fills from the backend asynchronously, so the test waits until Kai's name shows
        // before asserting on the other names.
        waitUntil(() -> MeScreens.texts(screen).contains("Kai"));
        assertFalse(MeScreens.texts(screen).contains("Mei"));
        assertTrue(MeScreens.texts(screen).contains("Tao"));

        RecyclerView rows = praise.findViewById(R.id.rv_comments_list);
        // The test expects row 0 to be Kai's, because the avatar tap below must open Kai's
        // homepage.
        tap(rows.getChildAt(0));
        Intent detail = shadowOf(praise).getNextStartedActivity();
        assertEquals(DynamicInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The dynamic extra is a serialized EventDTO.RowsBean, and its uuid must be the record id
        // that putRecord returned for the event.
        assertEquals(event, ((EventDTO.RowsBean) detail.getSerializableExtra("dynamic")).getUuid());

        // The avatar inside the same row opens the liker's homepage rather than the dynamic;
        // getNextStartedActivity consumes started intents in order, so this reads only the second
        // one.
        tap(rows.getChildAt(0).findViewById(R.id.iv_user_icon));
        Intent home = shadowOf(praise).getNextStartedActivity();
        assertEquals(PresonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(liker, home.getStringExtra(PresonalHomePageActivity.KEY_USER_ID));
    }

    /**
     * Stores one "notify" record from one user to another about an event; type picks the kind of
     * notice, and content is its text, empty for likes.
     */
    private static void notice(String to, String from, String event, int type, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("to_id", to);
        n.addProperty("from_user_id", from);
        n.addProperty("event_id", event);
        n.addProperty("type", type);
        n.addProperty("content", content);
        backend().putRecord("notify", n);
    }
}

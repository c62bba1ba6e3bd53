/*
 * Checks the system notice list and the notice detail screen. The first test opens the list, taps
 * the Welcome notice and checks that its unread tag hides at once. It then builds the detail
 * screen from the started intent and checks its title and web page. Last, it waits for the
 * backend's notice_read record and checks that a new list shows the notice as read. The second
 * test adds eleven notices and checks that the first page holds ten rows and that loading more
 * inserts the next page.
 */
package com.cloud.partner.campus.message.notice;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.personalcenter.MeJobSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** J90 reading a system notice (SystemNoticeActivity, then NoticeInfoAtivity). */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {

    @Test
    public void anUnreadNoticeOpensAndIsMarkedRead() {
        String me = JobSupport.signIn("13990290001").getCustomer_id();
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        // Row 0 is the Welcome notice, which starts unread for a newly signed-in user.
        View welcome = row(notices.findViewById(R.id.rv_comments_list), 0);
        assertEquals("Welcome", ((TextView) welcome.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.iv_not_open_tag).getVisibility());

        welcome.performClick();
        // The tag hides on the click itself, before any backend answer.
        assertEquals(View.GONE, welcome.findViewById(R.id.iv_not_open_tag).getVisibility());
        Intent next = shadowOf(notices).getNextStartedActivity();
        NoticeInfoAtivity notice = Robolectric.buildActivity(NoticeInfoAtivity.class, next).setup().get();
        assertEquals("Welcome", ((TextView) notice.findViewById(R.id.tv_notice_title)).getText().toString());
        String page = shadowOf((WebView) notice.findViewById(R.id.wv_notice_content)).getLastLoadedUrl();
        // The detail page's URL ends with the notice's uuid, n1.
        assertTrue(page, page.endsWith("&uuid=n1"));

        // The read mark is a record whose key joins the user id and notice id with '>', such as my
        // id followed by ">n1".
        waitUntil(() -> backend().records("notice_read").stream().anyMatch(r -> (me + ">n1").equals(r.get("key").getAsString())));
        // A fresh list activity loads again, so a hidden tag there shows the read mark was saved
        // and is not just the local change made by the click.
        SystemNoticeActivity again = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        assertEquals(View.GONE, row(again.findViewById(R.id.rv_comments_list), 0).findViewById(R.id.iv_not_open_tag).getVisibility());
    }

    @Test
    public void loadingMoreNoticesAddsTheNextPageAsNewRows() {
        // Eleven notices are more than the ten rows of a first page, so loading more has rows to
        // add.
        for (int i = 1; i <= 11; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("name", "Exam week " + i);
            notice.addProperty("detail", "Exams start on Monday.");
            backend().putRecord("notice", notice);
        }
        JobSupport.signIn("13990290002");
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_comments_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        JobSupport.loadMoreInserted(notices.findViewById(R.id.refreshLayout), list);
    }
}

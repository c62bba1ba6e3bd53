package com.cloud.partner.campus.personalcenter.setting.feedback;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J88 sending feedback (FeedbackActivity). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() {
        String me = JobSupport.signIn("13990288001").getCustomer_id();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_input_content)).setText("The map loads slowly");
        tap(screen.findViewById(R.id.btn_ok));

        waitUntil(screen::isFinishing);
        assertEquals(1, backend().records("feedback").stream().filter(f -> me.equals(f.get("customer_id").getAsString())
                && "The map loads slowly".equals(f.get("content").getAsString())).count());
    }

    @Test
    public void emptyFeedbackShowsTheHintAndSendsNothing() {
        JobSupport.signIn("13990288002");
        int before = backend().records("feedback").size();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        tap(screen.findViewById(R.id.btn_ok));

        assertEquals(screen.getString(R.string.text_input_feedback_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend().records("feedback").size());
        assertFalse(screen.isFinishing());
    }
}

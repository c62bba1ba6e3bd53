/*
 * Exercises the report screen for one dynamic: setUp signs in a fresh user, stores an event on the
 * backend and opens the report screen with a RowsBean carrying that event's uuid, then waits until
 * the reason list shows. The tests pick reasons by their visible text, type into the description
 * field inside the chosen row, tap send and count the report records linked to the event. row
 * climbs from a view to the list row that holds it, which is where the description field is looked
 * up.
 */
package com.cloud.partner.campus.recreation.found.report;

import static com.cloud.partner.campus.JobSupport.findText;
import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.EventDTO;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J23: report a dynamic with a reason and a description. */
@RunWith(RobolectricTestRunner.class)
public class DynamicReportJobTest {
    /**
     * uuid of the event being reported; both the RowsBean and reports key on it.
     */
    private String eventId;
    private DynamicReportActivity report;

    @Before
    public void setUp() {
        JobSupport.signIn("134" + String.format("%08d", System.nanoTime() % 100_000_000));
        JsonObject e = new JsonObject();
        e.addProperty("content", "reported " + System.nanoTime());
        eventId = backend().putRecord("event", e);
        EventDTO.RowsBean dynamic = new EventDTO.RowsBean();
        dynamic.setUuid(eventId);
        // The event travels in the 'dynamic' extra, the same key the release screen uses when it
        // opens a dynamic.
        report = Robolectric.buildActivity(DynamicReportActivity.class, new Intent().putExtra("dynamic", dynamic)).setup().get();
        waitUntil(() -> findText(report.findViewById(R.id.recyclerView), "Offensive") != null);
    }

    @Test
    public void reportWithAReasonAndADescription() {
        View reason = findText(report.findViewById(R.id.recyclerView), "Offensive");
        reason.performClick();
        // The description field shows only after its reason is chosen, so the test waits before
        // typing into it.
        waitUntil(() -> row(reason).findViewById(R.id.ed_report).isShown());
        ((EditText) row(reason).findViewById(R.id.ed_report)).setText("rude words");
        report.findViewById(R.id.iv_report).performClick();

        // Sending is asynchronous; exactly one report for this event must arrive, and the test
        // expects type "2" for the Offensive reason with the typed text as its reason.
        waitUntil(() -> reports() == 1);
        JsonObject sent = backend().records("report").stream()
                .filter(r -> eventId.equals(r.get("event_id").getAsString())).findFirst().get();
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("rude words", sent.get("reason").getAsString());
        // The server holds the report before its answer reaches the screen, which then shows that it is sent.
        waitUntil(() -> report.getWindow().getDecorView().findViewById(R.id.iv_content) != null);
        // Lets tasks delayed up to one second run; after them the screen must be closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(report.isFinishing());
    }

    @Test
    public void aReasonAndADescriptionAreNeededBeforeSending() {
        report.findViewById(R.id.iv_report).performClick();
        // With no reason chosen, sending is refused before the description is looked at.
        assertEquals(report.getString(R.string.text_report_no_types), ShadowToast.getTextOfLatestToast());

        findText(report.findViewById(R.id.recyclerView), "Spam").performClick();
        waitUntil(() -> true);
        report.findViewById(R.id.iv_report).performClick();
        // A reason without a description is refused too; a count of zero shows neither tap reached
        // the backend.
        assertEquals(report.getString(R.string.text_report_no_info), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertEquals(0, reports());
    }

    private long reports() {
        return backend().records("report").stream().filter(r -> eventId.equals(r.get("event_id").getAsString())).count();
    }

    /**
     * Walks up parents until reaching the list's direct child; the view must lie inside the list,
     * or the climb runs past the root.
     */
    private View row(View inRow) {
        View list = report.findViewById(R.id.recyclerView);
        View v = inRow;
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

}

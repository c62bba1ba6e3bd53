/*
 * Runs the map screen against three seeded help requests, only one of which has coordinates, and
 * walks the marker flow. The test waits for that request's marker, checks that its card is hidden
 * until the marker is tapped, and checks the card's title and tag. The card's button must start
 * HelpInfoActivity carrying the same request, and tapping the map away from the marker must hide
 * the card again. Markers are found by content description, so each marker has to expose its title
 * that way for the lookup to work.
 */
package com.cloud.partner.campus.found.foundmap;

import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.found.FoundForms.freshUser;
import static com.cloud.partner.campus.found.FoundForms.otherUser;
import static com.cloud.partner.campus.found.FoundForms.publish;
import static com.cloud.partner.campus.found.FoundForms.started;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.FoundDTO;
import com.cloud.partner.campus.found.foundhelper.HelpInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J45: help requests as markers on the map; a tapped marker shows its card, which opens the request. */
@RunWith(RobolectricTestRunner.class)
public class FoundMapJobTest {

    @Test
    public void tappedMarkerShowsTheRequestAndOpensIt() {
        freshUser("13800004501");
        // requests without a place, before and after it, leave its marker in place
        publish("help", otherUser("13900004502"), "No place J45", "lat", "", "lng", "");
        String help = publish("help", otherUser("13900004501"), "Map help J45", "lat", "31.2", "lng", "121.5");
        publish("help", otherUser("13900004503"), "No place either J45", "lat", "", "lng", "");
        FoundMapActivity map = Robolectric.buildActivity(FoundMapActivity.class).setup().get();
        View mapView = map.findViewById(R.id.mapView);
        // Markers can appear after setup returns, so the test waits until one carries the title;
        // looking it up at once could give null.
        waitUntil(() -> marker(mapView, "Map help J45") != null);
        View marker = marker(mapView, "Map help J45");
        View card = map.findViewById(R.id.ll_connect);
        // Asserting the card is hidden first proves that the tap below is what reveals it.
        assertFalse(card.isShown());

        tap(marker);
        assertTrue(card.isShown());
        assertEquals("Map help J45", ((TextView) map.findViewById(R.id.tv_school_for_help_title)).getText().toString());
        assertEquals("¥12", ((TextView) map.findViewById(R.id.tv_school_for_help_tag)).getText().toString());

        tap(map.findViewById(R.id.btn_map_info));
        Intent next = started(map, HelpInfoActivity.class);
        // Comparing with the uuid returned by publish, not the title, ties the extra to this exact
        // request among the three seeded ones.
        assertEquals(help, ((FoundDTO.RowsBean) next.getSerializableExtra("found")).getUuid());

        // Tapping the map view itself, not a marker, is expected to dismiss the card.
        tap(mapView);
        assertFalse(card.isShown());
    }

    /**
     * Returns the first view under mapView whose content description contains title, or null.
     * findViewsWithText matches case-insensitive containment, so a longer title that contains this
     * one would also match.
     */
    private static View marker(View mapView, String title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        mapView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }
}

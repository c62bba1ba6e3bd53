/*
 * Checks the school picker: the list loads, a row is chosen, the list is searched by name, and the
 * choice is saved. The first test builds a ChangeUserBO the way the profile form passes it and
 * opens the picker with it and home_to_change_school "0". It then confirms a school and reads the
 * backend user record and the locally stored school id. The second test opens the picker with "1"
 * and no profile, then checks that the search box narrows the list and brings it back. row lays
 * the RecyclerView out first so that view holders exist for the positions asked for.
 */
package com.cloud.partner.campus.login;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.bo.ChangeUserBO;
import com.cloud.partner.campus.dto.LoginDTO;
import com.cloud.partner.campus.sp.SpManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J06: pick the school after the profile form and save the profile. */
@RunWith(RobolectricTestRunner.class)
public class ChangeSchoolJobTest {


    @Test
    public void chosenSchoolAndProfileAreSavedThenMainOpens() {
        LoginDTO login = JobSupport.signIn("13800000601");
        ChangeUserBO profile = ChangeUserBO.builder().username("Lily").age("20").sex("1").enter_school_year("2020")
                .province_code("110000").city_code("110100").build();
        Intent intent = new Intent().putExtra(ChangeSchoolActivity.SCHOOL_KEY, profile).putExtra("home_to_change_school", "0");
        ChangeSchoolActivity screen = Robolectric.buildActivity(ChangeSchoolActivity.class, intent).setup().get();
        RecyclerView schools = screen.findViewById(R.id.rv_school);
        // The list fills after the screen is built, so the test waits for both schools before
        // tapping one.
        waitUntil(() -> schools.getAdapter().getItemCount() == 2);

        // Position 1 is the second school; the checks below expect its id s2 and its name South
        // Lake College.
        tap(row(schools, 1));
        tap(screen.findViewById(R.id.bt_confirm));
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The saved record is looked up by the customer id that the sign-in returned, so the
        // profile fields and the school are checked on the same user.
        JsonObject user = backend().record("user", login.getCustomer_id());
        assertEquals("s2", user.get("school_id").getAsString());
        assertEquals("South Lake College", user.get("school_name").getAsString());
        assertEquals("Lily", user.get("username").getAsString());
        assertEquals("2020", user.get("enter_school_year").getAsString());
        // Besides the backend record, the chosen school id must also reach the local SpManager
        // store.
        assertEquals("s2", SpManager.getInstance().getSchoolId());
    }

    @Test
    public void searchShowsMatchingSchoolsAndAnEmptyBoxTheWholeList() {
        JobSupport.signIn("13800000602");
        ChangeSchoolActivity screen = Robolectric.buildActivity(ChangeSchoolActivity.class,
                new Intent().putExtra("home_to_change_school", "1")).setup().get();
        RecyclerView schools = screen.findViewById(R.id.rv_school);
        waitUntil(() -> schools.getAdapter().getItemCount() == 2);
        EditText search = screen.findViewById(R.id.ed_search_school);

        // The row is picked on the full list and the list is filtered afterwards. Confirming after
        // filtering must still save s2, which is the one row left by "Lake".
        tap(row(schools, 1));
        search.setText("Lake");
        waitUntil(() -> schools.getAdapter().getItemCount() == 1);
        assertEquals("South Lake College", text(row(schools, 0)));
        tap(screen.findViewById(R.id.bt_confirm));
        assertEquals("s2", SpManager.getInstance().getSchoolId());
        // Clearing the search text has to bring back both rows.
        search.setText("");
        waitUntil(() -> schools.getAdapter().getItemCount() == 2);
    }

    /** The row view at a position, after laying the list out as the screen would. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null. The exact 1080 by 1920 size gives the
        // list room to bind its first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position that is not laid out gives a null holder here, so reading itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        return ((android.widget.TextView) row.findViewById(R.id.tv_school_name)).getText().toString();
    }
}

/*
 * Drives the Me tab of MainActivity against the test backend. openMeTab stores the task_switch
 * object, sets the find flag to 0, opens MainActivity, clicks the Me radio button and returns the
 * PersonalCenterFragment's view. It keeps the activity in main, so each test can read the intents
 * started from it and its shared preferences. The tests cover the signed-in summary with the
 * switch on, a plain user with the switch off, and a tap made after signing out.
 */
package com.cloud.partner.campus.personalcenter;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.personalcenter.setting.SettingsActivity;
import com.cloud.partner.campus.personalcenter.wallet.taskcenter.TaskCenterActivity;
import com.cloud.partner.campus.sp.SpManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J70: the Me tab shows my summary (name, sign, VIP badge), the task centre entry the switch allows and the settings icon. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobTest {

    @Test
    public void meTabShowsMySummaryAndOpensTheTaskCentre() {
        String me = MeScreens.signInAs("13800070001", "Lin");
        JsonObject fields = new JsonObject();
        fields.addProperty("uuid", me);
        fields.addProperty("sign", "Sing every day");
        fields.addProperty("level", 2);
        fields.addProperty("pay_password", "482916");
        // This record targets the same user by uuid and adds the sign, a level and a payment
        // password to the user that signInAs created.
        backend().putRecord("user", fields);
        View tab = openMeTab(1);

        // The name arrives from the backend asynchronously, so the test waits until the header
        // shows it before checking the signature.
        waitUntil(() -> "Lin".equals(((TextView) tab.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals("Sing every day", ((TextView) tab.findViewById(R.id.tv_user_signature)).getText().toString());
        // Only whether a payment password is set is kept on the phone, not the password.
        waitUntil(() -> SpManager.getInstance().isSettingsPlayPassword());
        // No value in the "android_school" preferences may equal the payment password the server
        // sent.
        assertFalse(main.getSharedPreferences("android_school", Context.MODE_PRIVATE).getAll().containsValue("482916"));
        ImageView vip = tab.findViewById(R.id.iv_vip_tag);
        // The drawable's shadow reports which resource it was created from, which tells the VIP
        // badge apart from the plain one.
        assertEquals(R.drawable.ic_vip_tag, shadowOf(vip.getDrawable()).getCreatedFromResId());
        // With is_switch 1 the entry is visible; the second test passes 0 and expects INVISIBLE.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_task_center).getVisibility());
        tap(tab.findViewById(R.id.ll_task_center));
        assertEquals(TaskCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ImageView settings = tab.findViewById(R.id.iv_settings_icon);
        assertNotNull(settings.getDrawable());
        tap(settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logging out leaves a plain header: no name and the non-VIP badge.
        JobSupport.waitForCalls();
        // The settings screen is built on its own rather than from the intent started above; its
        // logout acts on the Me tab that is still open.
        SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settingsScreen.findViewById(R.id.tv_exit_login));
        // tv_confirm confirms the logout prompt; the tab's header is then read straight away,
        // without waiting.
        tap(settingsScreen.findViewById(R.id.tv_confirm));
        assertEquals("", ((TextView) tab.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(R.drawable.ic_not_vip, shadowOf(vip.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchedOffTasksHideTheEntryAndANonVipGetsThePlainBadge() {
        MeScreens.signInAs("13800070002", "Min");
        // This user gets no level record, so the plain badge is expected.
        View tab = openMeTab(0);
        waitUntil(() -> "Min".equals(((TextView) tab.findViewById(R.id.tv_user_name)).getText().toString()));
        // The visibility changes only after the switch value arrives, so the test waits for
        // INVISIBLE rather than checking at once.
        waitUntil(() -> tab.findViewById(R.id.ll_task_center).getVisibility() == View.INVISIBLE);
        ImageView vip = tab.findViewById(R.id.iv_vip_tag);
        assertEquals(R.drawable.ic_not_vip, shadowOf(vip.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEntryTappedAfterSignOutOpensLogin() {
        MeScreens.signInAs("13800070003", "Nan");
        View tab = openMeTab(1);
        // The tab was opened while signed in; signing out afterwards makes the tap on the entry
        // send the user to login.
        JobSupport.signOut();
        tap(tab.findViewById(R.id.ll_task_center));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Set by openMeTab; every test calls it before using main.
     */
    private MainActivity main;

    /** Opens the main screen as the splash leaves it (three tabs) and taps the Me tab. */
    private View openMeTab(int taskSwitch) {
        JsonObject sw = new JsonObject();
        sw.addProperty("is_switch", taskSwitch);
        backend().putObject("task_switch", sw);
        // Set before MainActivity is built, so the screen starts with this flag value.
        SpManager.getInstance().setIsFind(0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_personal_center).performClick();
        waitUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragment) {
                return f.getView();
            }
        }
        // Reached only when no PersonalCenterFragment is among the manager's fragments.
        throw new AssertionError("the Me tab is not shown");
    }
}

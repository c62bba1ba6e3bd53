/*
 * Covers the profile form that a phone signing in for the first time is sent to. setUp signs in
 * with a generated number and builds UserPerfectInformationActivity from the intent the login
 * screen started. It waits for the presenter's province list, then fills name, sex, entrance year
 * and city, confirming each popup with its default choice. Most tests then set the age and tap
 * next. They either read the ChangeUserBO handed to ChangeSchoolActivity as JSON, or check the
 * toast and that the form stays open when the age is out of range or the avatar upload cannot
 * connect. presenter reads the framework's private presenter field by reflection.
 */
package com.cloud.partner.campus.login.perfect;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.login.ChangeSchoolActivity;
import com.cloud.partner.campus.login.LoginActivity;
import com.cloud.partner.campus.personalcenter.MeScreens;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrora.framework.mvp.AbsMVPActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J05: a new phone signs in and completes the profile before choosing the school. */
@RunWith(RobolectricTestRunner.class)
public class UserPerfectInformationJobTest {
    private UserPerfectInformationActivity form;

    @Before
    public void setUp() {
        backend();
        JobSupport.signOut();
        // The number is 139 followed by the nanosecond clock modulo 100,000,000, padded to eight
        // digits. For example, 123456789 ns gives 13923456789, so each run is likely to use a
        // phone the backend has not seen.
        form = signInWithNewPhone(String.format("139%08d", System.nanoTime() % 100_000_000));
        // The province list arrives after the screen is built, and the city popup below is opened
        // only once the presenter holds provinces.
        waitUntil(() -> !presenter(form).getProvincesList().isEmpty());
        ((EditText) form.findViewById(R.id.ed_input_user_name)).setText("Lily");
        // Sex is chosen by tapping the boy icon; the profile later carries sex "1" for it.
        tap(form.findViewById(R.id.ic_boy));
        tap(form.findViewById(R.id.ed_select_entrance_time));
        // confirmPopup accepts whatever the popup offers first. For the city this is
        // Beijing-Beijing City, with codes 110000 and 110100 as the first test checks.
        confirmPopup();
        tap(form.findViewById(R.id.ed_select_city));
        confirmPopup();
    }

    @Test
    public void filledProfileGoesOnToTheSchoolChoice() {
        tap(form.findViewById(R.id.ed_select_entrance_time));
        // Reopening the year popup must list 2024 among its choices.
        assertTrue(MeScreens.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("2024"));
        assertEquals("Beijing-Beijing City", ((TextView) form.findViewById(R.id.ed_select_city)).getText().toString());
        // The year chosen in setUp is read back from the field instead of being fixed, so the
        // enter_school_year check holds whichever year the popup offered first.
        String year = ((TextView) form.findViewById(R.id.ed_select_entrance_time)).getText().toString();
        ((EditText) form.findViewById(R.id.ed_input_user_agen)).setText("20");
        tap(form.findViewById(R.id.btNext));
        waitUntil(form::isFinishing);

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ChangeSchoolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("home_to_change_school"));
        // The extra is turned into a Gson tree so the fields can be checked by their JSON names.
        JsonObject profile = new Gson().toJsonTree(next.getSerializableExtra(ChangeSchoolActivity.SCHOOL_KEY)).getAsJsonObject();
        assertEquals("Lily", profile.get("username").getAsString());
        assertEquals("20", profile.get("age").getAsString());
        assertEquals("1", profile.get("sex").getAsString());
        assertEquals(year, profile.get("enter_school_year").getAsString());
        assertEquals("110000", profile.get("province_code").getAsString());
        assertEquals("110100", profile.get("city_code").getAsString());
    }

    @Test
    public void anotherProvinceTakesItsOwnFirstCity() {
        tap(form.findViewById(R.id.ed_select_city));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MeScreens.texts(content);
        RecyclerView provinces = content.findViewById(R.id.tv_one_recyclerView);
        // findText finds the Shanghai label, and findContainingItemView climbs from it to the row
        // view that takes the tap.
        tap(provinces.findContainingItemView(JobSupport.findText(provinces, "Shanghai")));
        // Confirming straight after the province keeps Shanghai's first city, so the codes become
        // 310000 and 310100 instead of Beijing's.
        confirmPopup();
        assertEquals("Shanghai-Shanghai City", ((TextView) form.findViewById(R.id.ed_select_city)).getText().toString());

        ((EditText) form.findViewById(R.id.ed_input_user_agen)).setText("20");
        tap(form.findViewById(R.id.btNext));
        waitUntil(form::isFinishing);
        JsonObject profile = new Gson().toJsonTree(shadowOf(form).getNextStartedActivity()
                .getSerializableExtra(ChangeSchoolActivity.SCHOOL_KEY)).getAsJsonObject();
        assertEquals("310000", profile.get("province_code").getAsString());
        assertEquals("310100", profile.get("city_code").getAsString());
    }

    @Test
    public void aFailedAvatarUploadIsToldAndTheFormStays() throws IOException {
        File image = new File(form.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With a local image path set, next has an avatar to upload, and whileNetworkDown makes
        // that upload fail.
        presenter(form).setLocalPathImage(image.getPath());
        ((EditText) form.findViewById(R.id.ed_input_user_agen)).setText("20");
        JobSupport.whileNetworkDown(() -> {
            // The toast count is taken before the tap so the wait notices a new toast, not one
            // left over from setUp.
            int toasts = ShadowToast.shownToastCount();
            tap(form.findViewById(R.id.btNext));
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            // The latest toast text is also the assertion message, so any other error shows up in
            // the failure.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
            assertFalse(form.isFinishing());
        });
    }

    @Test
    public void ageOutsideOneToNinetyNineIsRefused() {
        ((EditText) form.findViewById(R.id.ed_input_user_agen)).setText("100");
        tap(form.findViewById(R.id.btNext));
        waitUntil(() -> true);
        assertEquals(form.getString(R.string.text_user_age_error), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * Same phone-and-code steps as the login test. With an unseen phone, though, login has to open
     * the profile form instead of MainActivity.
     */
    private static UserPerfectInformationActivity signInWithNewPhone(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_send_tv));
        waitUntil(() -> backend().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.ed_auth_code)).setText(backend().lastSmsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_agree_agreement)).setChecked(true);
        tap(login.findViewById(R.id.bt_login));
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserPerfectInformationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserPerfectInformationActivity.class, next).setup().get();
    }

    /**
     * The last popup shown is the one opened by the field tapped just before, and its confirm
     * button accepts the current choice.
     */
    private static void confirmPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tv_confirm));
    }

    /**
     * AbsMVPActivity keeps mPresenter private, so the test reads it by reflection. A missing field
     * or denied access becomes an AssertionError that fails the test.
     */
    private static UserPerfectInfomationPresenter presenter(UserPerfectInformationActivity activity) {
        try {
            java.lang.reflect.Field field = AbsMVPActivity.class.getDeclaredField("mPresenter");
            field.setAccessible(true);
            return (UserPerfectInfomationPresenter) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Signs in through LoginActivity with a phone number and an SMS code. setUp signs out and builds a
 * fresh login screen before each test. One test checks that a seven-digit number is refused with a
 * toast and that no code is sent. The other requests a code, reads it back from the backend, ticks
 * the agreement and logs in to MainActivity, then checks the stored token and mobile.
 */
package com.cloud.partner.campus.login;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.MainActivity;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.sp.SpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J02: sign in with a phone and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        backend();
        JobSupport.signOut();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void tooShortPhoneShowsTheErrorAndSendsNoCode() {
        ((EditText) login.findViewById(R.id.ed_phone)).setText("1380000");
        login.findViewById(R.id.tv_send_tv).performClick();
        // The toast can appear after performClick returns, so the test waits for it before reading
        // it.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.text_phone_check_error), ShadowToast.getTextOfLatestToast());
        // No code is recorded for the short number, which shows the request never reached the
        // backend.
        assertNull(backend().lastSmsCode("1380000"));
    }

    @Test
    public void phoneAndCodeSignInToTheMainScreen() {
        String phone = "13800000002";
        // The phone is added as a user first. Unlike the new-phone flow in the profile tests,
        // login therefore goes straight to MainActivity.
        JobSupport.addUser(phone);
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        login.findViewById(R.id.tv_send_tv).performClick();
        waitUntil(() -> backend().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.ed_auth_code)).setText(backend().lastSmsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_agree_agreement)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        // Waiting for the login screen to finish means the next activity has already been started
        // before the shadow is read.
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A non-empty token together with the stored mobile shows the session was saved locally,
        // not only opened on the server.
        assertFalse(SpManager.getInstance().getToken().isEmpty());
        assertEquals(phone, SpManager.getInstance().getMobile());
    }
}

/*
 * Drives the pay-password flow across three screens: the SMS-code screen, the first six-digit
 * entry and the confirmation entry. Each test signs in its own phone number and clears the local
 * pay-password flag, so the flow starts from "not set". Started screens are not launched
 * automatically, so the test reads each started intent from the shadow and builds the next
 * activity from it. The result is checked twice: in the backend's user record and in the flag
 * SpManager keeps.
 */
package com.cloud.partner.campus.personalcenter.setting;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.Screens;
import com.cloud.partner.campus.sp.SpManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J65: set the pay password with an SMS code and the same six digits twice. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobTest {

    /**
     * Tracks the screens opened through open so that closeScreens can close them after each test;
     * activities built directly with Robolectric.buildActivity are not held here.
     */
    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.closeAll();
    }

    /** Types the digits into the screen's row of one-digit boxes. */
    private static void typeDigits(Activity activity, String digits) {
        // Each child of the verfication row is cast to an EditText that takes one digit, so a
        // string longer than the row would reach a null child and fail.
        LinearLayout boxes = activity.findViewById(R.id.verfication);
        for (int i = 0; i < digits.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(digits.substring(i, i + 1));
        }
        // Idling the main looper runs work posted by the boxes' text handling, such as moving to
        // the next screen after the sixth digit, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingPlayPasswordActivity codeScreen(String phone) {
        JobSupport.signIn(phone);
        // Clears the local flag so that a value left by an earlier sign-in cannot change which
        // path the code screen takes.
        SpManager.getInstance().setPlayPasswordState(false);
        SettingPlayPasswordActivity code = screens.open(SettingPlayPasswordActivity.class, new Intent());
        // The code screen requests an SMS when it opens; reading the code before the backend has
        // recorded it would give null.
        waitUntil(() -> backend().lastSmsCode(phone) != null);
        return code;
    }

    @Test
    public void smsCodeThenTheSameDigitsTwiceSetThePayPassword() {
        String phone = "13800065001";
        SettingPlayPasswordActivity code = codeScreen(phone);
        typeDigits(code, backend().lastSmsCode(phone));
        tap(code, R.id.tv_next);
        // The screen finishes only after the server replies, so waiting on isFinishing orders the
        // intent check after that reply.
        waitUntil(code::isFinishing);
        Intent first = shadowOf(code).getNextStartedActivity();
        assertEquals(InputPasswordActivity.class.getName(), first.getComponent().getClassName());

        InputPasswordActivity input = Robolectric.buildActivity(InputPasswordActivity.class, first).setup().get();
        typeDigits(input, "246810");
        // There is no wait here, because after the idle in typeDigits the sixth digit has already
        // started the confirm screen.
        Intent second = shadowOf(input).getNextStartedActivity();
        assertEquals(SettingPlayCompPasswordActivity.class.getName(), second.getComponent().getClassName());

        SettingPlayCompPasswordActivity confirm = Robolectric.buildActivity(SettingPlayCompPasswordActivity.class, second).setup().get();
        typeDigits(confirm, "246810");
        waitUntil(confirm::isFinishing);
        // The backend record, keyed by the signed-in customer id, holds the digits exactly as
        // typed.
        assertEquals("246810", backend().record("user", SpManager.getInstance().getCustomerID()).get("pay_password").getAsString());
        assertTrue(SpManager.getInstance().isSettingsPlayPassword());
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessageAndStays() {
        String phone = "13800065002";
        SettingPlayPasswordActivity code = codeScreen(phone);
        // Picks a code that cannot match the real one: if the real code starts with 0, "111111"
        // differs from it; otherwise "000000" does.
        String wrong = backend().lastSmsCode(phone).startsWith("0") ? "111111" : "000000";
        typeDigits(code, wrong);
        tap(code, R.id.tv_next);
        waitUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void differentSecondEntryIsRefusedAndNothingIsStored() {
        JobSupport.signIn("13800065003");
        SpManager.getInstance().setPlayPasswordState(false);
        // Opens the confirm screen directly, passing the first entry as ORG_PASSWORD, which skips
        // the code screen and the first-entry screen.
        Intent intent = new Intent().putExtra(SettingPlayCompPasswordActivity.ORG_PASSWORD, "246810");
        SettingPlayCompPasswordActivity confirm = Robolectric.buildActivity(SettingPlayCompPasswordActivity.class, intent).setup().get();
        typeDigits(confirm, "246811");
        // The mismatch is caught on the screen itself, so the toast is present right after typing,
        // with no wait on the backend.
        assertEquals(confirm.getString(R.string.text_again_input_play_password_different), ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        // An empty pay_password shows that the backend record was never written.
        assertEquals("", backend().record("user", SpManager.getInstance().getCustomerID()).get("pay_password").getAsString());
        assertFalse(SpManager.getInstance().isSettingsPlayPassword());
    }
}

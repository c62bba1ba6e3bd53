/*
 * Drives NameAuthActivity end to end. fillForm types the details, requests an SMS code and reads
 * it back from the backend, and picks both ID card images. The tests then submit the form and
 * check the stored user record, the local SpManager flag and the screen that follows. One test
 * passes an explicit code in place of the sent one, and another submits with only a name typed.
 */
package com.cloud.partner.campus.found.talent.auth;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static com.cloud.partner.campus.found.FoundForms.clickAndPick;
import static com.cloud.partner.campus.found.FoundForms.freshUser;
import static com.cloud.partner.campus.found.FoundForms.s;
import static com.cloud.partner.campus.found.FoundForms.started;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.sp.SpManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J57: verify the real name with an SMS code and both sides of the ID card. */
@RunWith(RobolectricTestRunner.class)
public class NameAuthJobTest {

    @Test
    public void verifiedNameIsStoredAndShowsTheSuccessScreen() {
        String me = freshUser("13800005701");
        // A null code means the one the backend recorded for this phone is used.
        NameAuthActivity auth = fillForm("13800005701", null);
        tap(auth.findViewById(R.id.tv_auth_comp));
        waitUntil(auth::isFinishing);

        started(auth, NameAuthSucessActivity.class);
        JsonObject user = backend().record("user", me);
        // A verified user holds is_real "1", the typed name and ID number, and both images in
        // student_img, and SpManager reports the same locally.
        assertEquals("1", s(user, "is_real"));
        assertEquals("Li Lei", s(user, "real_name"));
        assertEquals("110101199001011234", s(user, "id_card_no"));
        assertEquals(2, user.getAsJsonArray("student_img").size());
        assertTrue(SpManager.getInstance().isReal());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndStaysUnverified() {
        String me = freshUser("13800005702");
        // An explicit code replaces the sent one, so the backend's rejection message is expected
        // as a toast.
        NameAuthActivity auth = fillForm("13800005702", "0000000");
        tap(auth.findViewById(R.id.tv_auth_comp));
        waitUntil(() -> "Wrong verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Nothing changes on failure: the user stays at is_real "0", the local flag stays false
        // and the activity does not finish.
        assertEquals("0", s(backend().record("user", me), "is_real"));
        assertFalse(SpManager.getInstance().isReal());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void missingIdCardImagesBlockTheRequest() {
        String me = freshUser("13800005703");
        NameAuthActivity auth = Robolectric.buildActivity(NameAuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.ed_input_name)).setText("Han Meimei");
        tap(auth.findViewById(R.id.tv_auth_comp));
        // Without ID images the activity stops before sending: it shows
        // text_select_id_iamge_toast, real_name stays empty and no screen is started.
        assertEquals(auth.getString(R.string.text_select_id_iamge_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("", s(backend().record("user", me), "real_name"));
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** Types name, phone, the code sent (or the given one) and ID number, and picks both ID card sides. */
    private static NameAuthActivity fillForm(String phone, String code) {
        NameAuthActivity auth = Robolectric.buildActivity(NameAuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.ed_input_name)).setText("Li Lei");
        ((EditText) auth.findViewById(R.id.ed_input_phone)).setText(phone);
        // The code request is asynchronous, so the test waits until the backend holds a code for
        // this phone before reading it.
        tap(auth.findViewById(R.id.tv_get_auth_code));
        waitUntil(() -> backend().lastSmsCode(phone) != null);
        ((EditText) auth.findViewById(R.id.ed_input_phone_auth_code)).setText(code != null ? code : backend().lastSmsCode(phone));
        ((EditText) auth.findViewById(R.id.ed_input_identity_number)).setText("110101199001011234");
        // Picks the front image first, then the back.
        clickAndPick(auth, auth.findViewById(R.id.iv_update_positive));
        clickAndPick(auth, auth.findViewById(R.id.iv_update_reverse));
        return auth;
    }
}

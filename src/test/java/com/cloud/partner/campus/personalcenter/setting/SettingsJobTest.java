/*
 * Checks logging out from the settings screen. setUp signs in, opens settings and taps the exit
 * item, so each test starts with the confirmation dialog showing. One test confirms and the other
 * cancels, and the session state is read back through SpManager.
 */
package com.cloud.partner.campus.personalcenter.setting;

import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.sp.SpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J08: log out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private SettingsActivity settings;

    @Before
    public void setUp() {
        JobSupport.signIn("13800000801");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.tv_exit_login));
        // Checking the dialog text before any button is tapped makes sure both tests start from
        // the same open dialog.
        assertEquals(settings.getString(R.string.text_exit_login_message),
                ((TextView) settings.findViewById(R.id.tv_dialog_content)).getText().toString());
    }

    @Test
    public void confirmedLogOutClearsTheSessionAndCloses() {
        tap(settings.findViewById(R.id.tv_confirm));
        // The screen closes after the log-out completes, so the session checks run only once it is
        // finishing.
        waitUntil(settings::isFinishing);
        assertFalse(SpManager.getInstance().getLoginState());
        assertEquals("", SpManager.getInstance().getToken());
    }

    @Test
    public void cancelKeepsTheSession() {
        tap(settings.findViewById(R.id.tv_cancel));
        // A null lookup shows that the dialog's content view has left the settings window after
        // cancelling.
        assertNull(settings.findViewById(R.id.tv_dialog_content));
        assertFalse(settings.isFinishing());
        assertTrue(SpManager.getInstance().getLoginState());
    }
}

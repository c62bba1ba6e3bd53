/*
 * Walks from the settings screen through the customer-service call to the about screen, then runs
 * the version check. aboutFromSettings is the shared path: it signs in, grants CALL_PHONE, waits
 * for the service number to load, checks the call intent, then builds AboutUsActivity from the
 * intent settings started. The two tests differ only in the backend's agreement object. With
 * is_update false, the check shows a toast and starts nothing; with true, it starts a market
 * intent for the app's own package.
 */
package com.cloud.partner.campus.personalcenter.setting.about;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.setting.SettingsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J87 settings: the version, a call to customer service, about us and the version check. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @Test
    public void settingsCallServiceAndAboutUsFindsNoUpdate() {
        AboutUsActivity about = aboutFromSettings();
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());

        tap(about.findViewById(R.id.ll_to_check_version));
        // A non-null view shows that the toast was built with a custom view, not as plain text.
        assertNotNull(ShadowToast.getLatestToast().getView());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void anUpdateOnTheServerOpensTheAppMarket() {
        // The flag is set before any screen opens; the finally block resets it so that later tests
        // see no update even if an assertion fails.
        setUpdate(true);
        try {
            AboutUsActivity about = aboutFromSettings();
            tap(about.findViewById(R.id.ll_to_check_version));
            Intent market = shadowOf(about).getNextStartedActivity();
            assertEquals("market://details?id=" + about.getPackageName(), market.getDataString());
        } finally {
            setUpdate(false);
        }
    }

    private static AboutUsActivity aboutFromSettings() {
        JobSupport.signIn("13990287001");
        // The call assertion below expects an ACTION_CALL intent, so the permission is granted
        // before settings opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The service number comes from the backend, so the test waits for it before reading any
        // other text.
        waitUntil(() -> "400-000-0000".equals(((TextView) settings.findViewById(R.id.tv_service_tel)).getText().toString()));
        assertEquals(settings.getString(R.string.text_settings_version, "1.0.0"),
                ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());

        tap(settings.findViewById(R.id.ll_to_service_tle));
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        tap(settings.findViewById(R.id.ll_to_about_us));
        // The call intent was already taken off the queue above, so the next started activity here
        // is the about-us intent.
        return Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static void setUpdate(boolean update) {
        // Replaces the backend's whole agreement object with one that carries only is_update.
        JsonObject agreement = new JsonObject();
        agreement.addProperty("is_update", update);
        backend().putObject("agreement", agreement);
    }
}

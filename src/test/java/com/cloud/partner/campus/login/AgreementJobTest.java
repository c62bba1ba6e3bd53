/*
 * Drives the login and settings screens under Robolectric to check that each agreement link starts
 * AgreementActivity with the right title and web page. Each test taps a view and takes the intent
 * that the screen started from its shadow. It then builds the AgreementActivity from that intent
 * through open, and title and loadedUrl read the header text and the last URL the WebView loaded.
 * The second test walks from settings to about-us and reuses one AboutUsActivity for both of its
 * links.
 */
package com.cloud.partner.campus.login;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.tap;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cloud.partner.campus.JobSupport;
import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.setting.SettingsActivity;
import com.cloud.partner.campus.personalcenter.setting.about.AboutUsActivity;
import com.cloud.partner.campus.sp.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J04: read the user agreement, the privacy policy and the company page. */
@RunWith(RobolectricTestRunner.class)
public class AgreementJobTest {


    @Test
    public void loginLinkOpensTheServiceAgreement() {
        backend();
        JobSupport.signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_login_agreement));
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once.
        AgreementActivity page = open(shadowOf(login).getNextStartedActivity());
        assertEquals(page.getString(R.string.text_users_service_agreement), title(page));
        assertTrue(loadedUrl(page).contains("#/userService?"));
    }

    @Test
    public void aboutUsRowsOpenThePrivacyAndCompanyPagesWithTheToken() {
        JobSupport.signIn("13800000401");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.ll_to_about_us));
        // The about-us intent may not be queued as soon as the tap returns. The test polls
        // peekNextStartedActivity, which leaves the intent in place, and only then lets
        // getNextStartedActivity take it.
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        tap(about.findViewById(R.id.ll_to_user_private_agreement));
        AgreementActivity privacy = open(shadowOf(about).getNextStartedActivity());
        assertEquals(privacy.getString(R.string.text_user_private_agreement), title(privacy));
        assertTrue(loadedUrl(privacy).contains("#/privacy?"));
        // The privacy URL has to end with the stored token, so this test signs in, while the
        // login-link test signs out first.
        assertTrue(loadedUrl(privacy).endsWith("token=" + SpManager.getInstance().getToken()));

        tap(about.findViewById(R.id.ll_to_company_info));
        AgreementActivity company = open(shadowOf(about).getNextStartedActivity());
        assertEquals(company.getString(R.string.text_company_info), title(company));
        assertTrue(loadedUrl(company).contains("#/message?"));
    }

    private static AgreementActivity open(Intent intent) {
        // If a link opens some other screen, this fails with the started class name instead of a
        // later cast or view-lookup error.
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    private static String title(AgreementActivity page) {
        return ((TextView) page.findViewById(R.id.tv_agreement_title)).getText().toString();
    }

    private static String loadedUrl(AgreementActivity page) {
        // getLastLoadedUrl gives only the most recent loadUrl call on the shadowed WebView.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}

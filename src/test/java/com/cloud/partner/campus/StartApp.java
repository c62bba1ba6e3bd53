/*
 * Prints a walk through the app's start. With the session signed out and a user registered for the
 * phone, it runs the splash and follows the intent it starts into the login screen. There it types
 * the phone, requests an SMS code, reads that code back from the backend, ticks the agreement and
 * logs in. It then opens the main screen the login started. show dumps each screen's visible texts
 * with their id names to standard output.
 */
package com.cloud.partner.campus;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.partner.campus.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): starts the app from its launcher activity against the backend
 * stand-in, signs in with a phone and SMS code and prints what each screen shows on the way to the
 * main screen. Run with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static final String PHONE = "13800000000";

    @Test
    public void start() {
        System.out.println("backend stand-in at " + backend().url());
        // Signed out, the splash routes to the login screen rather than to the main screen.
        JobSupport.signOut();
        // The user must be known to the backend before the SMS code can be sent and the login
        // accepted.
        JobSupport.addUser(PHONE);

        // setup takes the splash through create, start and resume. waitUntil then runs the main
        // looper until the splash finishes itself after starting its next screen.
        SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
        show("splash (" + splash.getClass().getSimpleName() + ")", splash);
        waitUntil(splash::isFinishing);

        // The login screen is built from the very intent the splash started, so it gets whatever
        // extras the splash put in it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(splash)).setup().get();
        show("login (" + login.getClass().getSimpleName() + ")", login);
        ((EditText) login.findViewById(R.id.ed_phone)).setText(PHONE);
        // A single direct click, without JobSupport.tap's half-second pause, since nothing was
        // tapped before on this screen.
        login.findViewById(R.id.tv_send_tv).performClick();
        System.out.println("> typed phone " + PHONE + ", tapped send code");
        // The code is sent on a background thread, so this waits until the backend has recorded it
        // and the app has shown its toast.
        waitUntil(() -> backend().lastSmsCode(PHONE) != null && ShadowToast.getTextOfLatestToast() != null);
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        String code = backend().lastSmsCode(PHONE);
        ((EditText) login.findViewById(R.id.ed_auth_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb_agree_agreement)).setChecked(true);
        System.out.println("> typed the SMS code " + code + ", ticked the agreement, tapped log in");
        login.findViewById(R.id.bt_login).performClick();
        // The login screen finishes once it has started the main screen, whose intent next then
        // picks up.
        waitUntil(login::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
        // A condition that holds at once idles the main looper a single time, so what the main
        // screen posted during setup runs before its text is printed.
        waitUntil(() -> true);
        show("main (" + main.getClass().getSimpleName() + ")", main);
    }

    private static Intent next(Activity activity) {
        // The intent is taken off the shadow's queue, so a second call would return the screen
        // started after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("-> " + intent.getComponent().getShortClassName());
        return intent;
    }

    private static void show(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // what is on screen: not hidden, and inside the window (other pages of a pager lie beside it)
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field shows its hint on screen, so the hint is printed in its place.
            CharSequence text = TextUtils.isEmpty(textView.getText()) ? textView.getHint() : textView.getText();
            if (!TextUtils.isEmpty(text)) {
                // Views without an id print empty brackets; otherwise the resource entry name is
                // printed, such as ed_phone.
                String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
                System.out.println("  [" + name + "] " + text);
            }
        }
        // The walk is depth-first in child order, so texts print top to bottom as the layout nests
        // them.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

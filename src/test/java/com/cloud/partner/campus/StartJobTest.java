/*
 * Checks where the app goes from its splash screen. Signed out, the splash starts the login
 * screen. With a stored login it starts the main screen, whose tab count follows the is_find value
 * the backend serves as task_switch. When the chat client reports a login on another device, the
 * login screen opens once, even after the main screen is recreated and receives an activity
 * result. The tests rely on JobSupport for the backend, the stored session and running the main
 * looper.
 */
package com.cloud.partner.campus;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;

import com.cloud.partner.campus.login.LoginActivity;
import com.google.gson.JsonObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * J01: the splash routes to the login screen, or with a stored login to the main screen, which goes
 * back to login when the account signs in on another device.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void loggedOutSplashOpensLogin() {
        // Nothing here signs in, so backend() is called just to point the app's API URL at the
        // backend before the splash runs.
        backend();
        JobSupport.signOut();
        assertEquals(LoginActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensMainWithTheTabsOfTheTaskSwitch() {
        JobSupport.signIn("13800000001");
        // Each call runs a new splash, so the switch value set just before it is the one the main
        // screen sees: is_find 1 gives five tabs, 0 gives three.
        assertEquals(5, mainTabsWhenIsFind(1));
        assertEquals(3, mainTabsWhenIsFind(0));
    }

    @Test
    public void aLoginOnAnotherDeviceOpensLoginOnceAlsoAfterARecreateAndAResult() {
        JobSupport.signIn("13800000002");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating destroys the first instance and builds a second. The count below shows that
        // the listeners of both together open login only once.
        main.recreate();
        assertEquals(1, loginsOpenedWhenSignedInElsewhere());
        // The result arrives after the disconnect has been handled, and the count after it shows
        // that it does not lead to a second login being opened.
        main.get().onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(1, loginsOpenedWhenSignedInElsewhere());
    }

    /** The chat service tells the client's connection listeners that this account signed in on another device. */
    private static int loginsOpenedWhenSignedInElsewhere() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the application's queue of started screens, so only those started by the
        // disconnect below are counted.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the screens started before
        }
        // The client's private listener list is read by reflection, and each listener is called
        // with the error the chat service reports when the account signs in elsewhere.
        List<EMConnectionListener> listeners = ReflectionHelpers.getField(EMClient.getInstance(), "connectionListeners");
        for (EMConnectionListener listener : listeners) {
            listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
        int logins = 0;
        // Only intents for LoginActivity count; any other started screen is drained without
        // counting.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            logins += LoginActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        return logins;
    }

    private int mainTabsWhenIsFind(int isFind) {
        JsonObject taskSwitch = new JsonObject();
        taskSwitch.addProperty("is_find", isFind);
        // Stored before the splash runs, so the main screen built from its intent reads this
        // switch.
        backend().putObject("task_switch", taskSwitch);
        Intent next = nextScreenAfterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A condition that holds at once idles the main looper once, letting the main screen build
        // its tabs from the switch.
        waitUntil(() -> true);
        // The tabs are the buttons of the main screen's radio group, so its child count is the
        // number of tabs.
        return ((RadioGroup) main.findViewById(R.id.rg_main)).getChildCount();
    }

    private Intent nextScreenAfterSplash() {
        SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        // Read from the splash's own shadow, so only the screen this splash started is returned.
        return shadowOf(splash).getNextStartedActivity();
    }
}

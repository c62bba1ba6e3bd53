package com.cloud.partner.campus;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.cloud.partner.campus.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J01: the splash routes to the login screen, or with a stored login to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void loggedOutSplashOpensLogin() {
        backend();
        JobSupport.signOut();
        assertEquals(LoginActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensMainWithTheTabsOfTheTaskSwitch() {
        JobSupport.signIn("13800000001");
        assertEquals(5, mainTabsWhenIsFind(1));
        assertEquals(3, mainTabsWhenIsFind(0));
    }

    private int mainTabsWhenIsFind(int isFind) {
        JsonObject taskSwitch = new JsonObject();
        taskSwitch.addProperty("is_find", isFind);
        backend().putObject("task_switch", taskSwitch);
        Intent next = nextScreenAfterSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> true);
        return ((RadioGroup) main.findViewById(R.id.rg_main)).getChildCount();
    }

    private Intent nextScreenAfterSplash() {
        SpActivity splash = Robolectric.buildActivity(SpActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }
}

/*
 * Seeds completed-task log rows for the signed-in user and for another user, then builds the task
 * centre and reads the texts of its two tabs' views. The open-task tab must list both tasks'
 * contents. The completed tab must show the signed-in user's task but not the other user's reward.
 */
package com.cloud.partner.campus.personalcenter.wallet.taskcenter;

import static com.cloud.partner.campus.JobSupport.backend;
import static com.cloud.partner.campus.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.personalcenter.MeScreens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J78: the task centre lists the open tasks and, on its second tab, the tasks I completed. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterJobTest {

    @Test
    public void openAndCompletedTasksAreListedOnTheirTabs() {
        // Only `me` is signed in. `other` exists only to own a completed task that must stay off
        // my completed tab.
        String me = MeScreens.signInAs("13800078001", "Lin");
        String other = MeScreens.otherUser("13800078002", "Kai");
        done(me, "Publish your first dynamic", "+10 coins");
        done(other, "Invite a friend", "+20 coins");

        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        View open = tab(tasks, NotSucessTaskFragment.class);
        View completed = tab(tasks, SucessTaskFragment.class);
        // Waits for the first loads of both tabs: the other user's task on the open tab and my
        // reward on the completed tab.
        waitUntil(() -> MeScreens.texts(open).contains("Invite a friend") && MeScreens.texts(completed).contains("+10 coins"));
        assertEquals(true, MeScreens.texts(open).contains("Publish your first dynamic"));

        ((ViewPager) tasks.findViewById(R.id.vp_task_center)).setCurrentItem(1);
        waitUntil(() -> true);
        assertEquals(true, MeScreens.texts(completed).contains("Publish your first dynamic"));
        // The other user's reward "+20 coins" must not show on my completed tab.
        assertFalse(MeScreens.texts(completed).contains("+20 coins"));
    }

    /**
     * Returns the root view of the attached fragment of this type, and fails the test if none is
     * attached after setup.
     */
    private static View tab(TaskCenterActivity tasks, Class<? extends Fragment> type) {
        waitUntil(() -> true);
        for (Fragment f : tasks.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Stores one task_log row per completed task, with the content and the reward text the tabs
     * display.
     */
    private static void done(String who, String content, String reward) {
        JsonObject log = new JsonObject();
        log.addProperty("customer_id", who);
        log.addProperty("content", content);
        log.addProperty("reward_text", reward);
        backend().putRecord("task_log", log);
    }
}

/*
 * Starts a second backend holding its own task_switch object, then checks that
 * MvpModel.getHttpService returns the same service while campus.api.url is unchanged and a new one
 * once the property names the second server. The finally block points the property back at the
 * shared backend and stops the second one, so later tests reach the usual server.
 */
package com.cloud.partner.campus.net;

import static com.cloud.partner.campus.JobSupport.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.cloud.partner.campus.backend.CampusBackend;
import com.cloud.partner.campus.mvp.MvpModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The rule every job's calls rest on: the API service goes to the server the campus.api.url setting names. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    @Test
    public void theServiceFollowsTheApiUrlSetting() throws IOException {
        CampusBackend first = backend();
        CampusBackend second = CampusBackend.start();
        JsonObject taskSwitch = new JsonObject();
        // is_find 7 exists only on the second backend, so reading it back proves the moved service
        // called that server.
        taskSwitch.addProperty("is_find", 7);
        second.putObject("task_switch", taskSwitch);
        try {
            IApiServer service = new MvpModel().getHttpService();
            assertSame(service, new MvpModel().getHttpService());
            // Only the system property changes here; the next call must build a different service
            // from it.
            System.setProperty("campus.api.url", second.url());
            IApiServer moved = new MvpModel().getHttpService();
            assertNotSame(service, moved);
            // blockingFirst waits for the observable's first emission, so the check runs after the
            // response has arrived.
            assertEquals(7, moved.getTaskSwitch().blockingFirst().getData().getIs_find());
        } finally {
            System.setProperty("campus.api.url", first.url());
            second.stop();
        }
    }
}

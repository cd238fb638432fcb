/*
 * Launching the main screen schedules unique work named "push.notification". The tests check that
 * this work is kept while the server's period is unchanged and replaced when it changes, and that
 * the worker posts the server's notification, or nothing when the server answers 204. The fields
 * period and pushes are read by the server's dispatcher at request time, so reassigning them
 * mid-test changes what later launches and worker runs receive.
 */
package com.telvitro.betwayZA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import pushnotification.PushWorker;

@RunWith(RobolectricTestRunner.class)
public class PushWorkerTest {
    /**
     * Every non-notification response has "900000" replaced by this value, so setting it to
     * "1800000" makes the next launch see a new period.
     */
    String period = "900000";
    /**
     * True answers the notification endpoint with a title and message; false answers it with 204
     * and no body.
     */
    boolean pushes = true;

    /**
     * Launches and loads against url, then returns the id of the first work item under the unique
     * name; a changed id means the work was replaced rather than kept.
     */
    UUID scheduledWork(String url) throws Exception {
        MainActivity activity = MainActivityTest.launchAndLoad(url);
        return WorkManager.getInstance(activity).getWorkInfosForUniqueWork("push.notification").get().get(0).getId();
    }

    @Test
    public void pushWorkFollowsTheServerPeriodAndPostsTheRememberedServersNotification() throws Exception {
        MockWebServer server = AppHarness.serve(r -> r.getPath().startsWith("/api/notification")
                ? (pushes ? new MockResponse().setBody("{\"title\":\"Kick-off\",\"message\":\"Two new tips\"}") : new MockResponse().setResponseCode(204))
                : new MockResponse().setBody(AppHarness.content(null, MainActivityTest.WEB).replace("900000", period)));
        String url = server.url("/api/").toString();
        UUID first = scheduledWork(url);
        Context context = MainActivityTest.launchAndLoad(url);
        assertEquals(900000, context.getSharedPreferences("pusher", 0).getInt("period", 0));
        // Same period on relaunch, so the existing work and its id stay.
        assertEquals(first, scheduledWork(url));
        period = "1800000";
        assertNotEquals(first, scheduledWork(url));

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // The worker is run once directly and is given no url, so what it posts comes from what
        // the app stored during the launches.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(PushWorker.class));
        AppHarness.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Kick-off", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two new tips", posted.extras.getString(Notification.EXTRA_TEXT));

        // Clears the first notification so the emptiness check below sees only what the second run
        // posts.
        notifications.cancelAll();
        pushes = false;
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(PushWorker.class));
        // Expected outcome is no notification, so there is no condition to wait for; settle just
        // lets the work run.
        AppHarness.settle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}

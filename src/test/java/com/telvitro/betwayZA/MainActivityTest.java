/*
 * Runs MainActivity through AppHarness against local MockWebServer instances and checks what the
 * user sees and what the app stores. Each server answers with a content document built from the
 * page constants, and launchAndLoad starts the activity and waits for its loading layout to hide.
 * The tests cover tab building and the query and headers of the content request. They also cover
 * failover from dead servers with the markers it keeps in the "stats" preferences, the error
 * banners and their retry button, the rate prompt with its "RATER" preferences, and the toolbar
 * menu.
 */
package com.telvitro.betwayZA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Page types as the app reads them: 0 is a web page with a link, 1 is a tips page with a link
     * and a path, and 2 is a live page with a streamModel.
     */
    static final String WEB = "{\"name\":\"News\",\"type\":0,\"link\":\"https://news.example/\"}";
    static final String TIPS = "{\"name\":\"Tips\",\"type\":1,\"link\":\"https://tips.example/\",\"path\":\"t\"}";
    static final String LIVE = "{\"name\":\"Live\",\"type\":2,\"streamModel\":{\"inter\":0,\"channels\":[]}}";

    static MockWebServer contentServer(String body) throws Exception {
        return AppHarness.serve(r -> new MockResponse().setBody(body));
    }

    /** The URL of a server that has stopped, so every request to it fails. */
    static String deadServerUrl() throws Exception {
        // Starting the server and then shutting it down gives a well-formed URL on a port that
        // nothing listens on any more, so every request to it fails.
        MockWebServer dead = new MockWebServer();
        dead.start();
        String url = dead.url("/api/").toString();
        dead.shutdown();
        return url;
    }

    static String tabNames(MainActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            // Each name is followed by ';', so three tabs read "News;Tips;Live;" and no tabs read
            // "".
            names.append(activity.tabLayout.getTabAt(i).getText()).append(';');
        }
        return names.toString();
    }

    static MainActivity launchAndLoad(String... urls) throws Exception {
        MainActivity activity = AppHarness.launch(urls);
        // waitFor does not fail on a timeout, so callers go on to assert on whatever state the
        // activity has reached.
        AppHarness.waitFor(() -> activity.loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void launchBuildsOneTabPerPageFromTheServer() throws Exception {
        MockWebServer server = contentServer(AppHarness.content(null, WEB, TIPS, LIVE));
        MainActivity activity = launchAndLoad(server.url("/api/").toString());

        assertEquals("News;Tips;Live;", tabNames(activity));
        assertEquals("Match Day", activity.toolbar.getTitle().toString());
        // Three tabs fit in fixed mode; the next test shows that four tabs switch the layout to
        // scrollable.
        assertEquals(TabLayout.MODE_FIXED, activity.tabLayout.getTabMode());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/content", request.getRequestUrl().encodedPath());
        // Both user markers are sent as true on this first launch, before anything has been
        // stamped in "stats".
        assertEquals("1.000", request.getRequestUrl().queryParameter("version"));
        assertEquals("true", request.getRequestUrl().queryParameter("dailyuser"));
        assertEquals("true", request.getRequestUrl().queryParameter("newuser"));
        assertEquals(java.util.TimeZone.getDefault().getID(), request.getRequestUrl().queryParameter("tz"));
        assertEquals("com.example.betwayZA", request.getHeader("app"));
        assertEquals(Build.MANUFACTURER, request.getHeader("dvc"));
        // Loading content enqueues the unique "push.notification" work once. AppHarness gives
        // WorkManager executors that run on the calling thread, so the work info is ready here.
        List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("push.notification").get();
        assertEquals(1, work.size());
    }

    @Test
    public void pagesOfOtherTypesAddNoTabAndFourTabsScroll() throws Exception {
        // Type 7 is none of the three known types, so this page is skipped while the others keep
        // their order.
        String odd = "{\"name\":\"Soon\",\"type\":7}";
        MockWebServer server = contentServer(AppHarness.content(null, odd, WEB, TIPS, WEB.replace("News", "More"), LIVE));
        MainActivity activity = launchAndLoad(server.url("/api/").toString());

        assertEquals("News;Tips;More;Live;", tabNames(activity));
        assertEquals(TabLayout.MODE_SCROLLABLE, activity.tabLayout.getTabMode());
        // Content with no page of a known type leaves no tab.
        assertEquals("", tabNames(launchAndLoad(contentServer(AppHarness.content(null, odd)).url("/api/").toString())));
    }

    @Test
    public void failedServerMovesToTheNextAndTheWorkingOneIsRemembered() throws Exception {
        String deadUrl = deadServerUrl();
        MockWebServer live = contentServer(AppHarness.content(null, WEB));
        String liveUrl = live.url("/api/").toString();
        MainActivity activity = launchAndLoad(deadUrl, liveUrl);

        assertEquals("News;", tabNames(activity));
        // retryIndex is left at the index of the server that answered, 1 here after the dead
        // server at 0.
        assertEquals(1, activity.retryIndex);
        // The answering URL is saved under "base" in linkPrefs.
        assertEquals(liveUrl, activity.linkPrefs.getString("base", null));
        // The markers undone after the dead server stay stamped once the next one answered.
        SharedPreferences stats = activity.getSharedPreferences("stats", Context.MODE_PRIVATE);
        assertFalse(stats.getBoolean("newuser", true));
        assertTrue(DateUtils.isToday(stats.getLong("dailyuser", 0)));
    }

    @Test
    public void errorStatesShowTheirBannerAndItsButtonLoadsAgain() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // 404 is retried on the same server; 503 is an error; 204 is an empty body; then content.
        int[] codes = {404, 503, 204};
        // The dispatcher hands out the codes in turn, one per request, and content once they run
        // out; calls counts only the error responses.
        MockWebServer server = AppHarness.serve(r -> calls.get() < codes.length
                ? new MockResponse().setResponseCode(codes[calls.getAndIncrement()])
                : new MockResponse().setBody(AppHarness.content(null, WEB)));
        MainActivity activity = launchAndLoad(server.url("/api/").toString());
        AppHarness.waitFor(() -> activity.infoBanner.getVisibility() == View.VISIBLE);
        // Two requests were made before the banner appeared: the 404 was retried, and the 503
        // ended the load with the "Ooops!..." banner.
        assertEquals(2, calls.get());
        assertEquals("Ooops!...", activity.tipInfoTitle.getText().toString());

        // The button loads again and hits the 204, whose empty body gives a different banner,
        // "Mmmh!...", once loading ends.
        activity.tipInfoButton.performClick();
        AppHarness.waitFor(() -> calls.get() == 3 && activity.loadingLayout.getVisibility() == View.GONE);
        assertEquals("Mmmh!...", activity.tipInfoTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.infoBanner.getVisibility());

        // The third press gets the content, giving one tab and a hidden banner.
        activity.tipInfoButton.performClick();
        AppHarness.waitFor(() -> activity.tabLayout.getTabCount() == 1);
        assertEquals(View.GONE, activity.infoBanner.getVisibility());
    }

    @Test
    public void offlineOnceEveryServerFailedUndoesTheMarkersAndRetriesFromTheFirst() throws Exception {
        String deadUrl = deadServerUrl();
        // Both entries point at the dead server, so the list runs out after two failures.
        MainActivity activity = AppHarness.launch(deadUrl, deadUrl);
        AppHarness.waitFor(() -> activity.infoBanner.getVisibility() == View.VISIBLE);

        assertTrue(activity.tipInfoTitle.getText().toString().startsWith("Sorry!..."));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        SharedPreferences stats = activity.getSharedPreferences("stats", Context.MODE_PRIVATE);
        // The markers are undone, with dailyuser back to 0 and newuser back to true, so a later
        // successful load stamps them again.
        assertEquals(0, stats.getLong("dailyuser", -1));
        assertTrue(stats.getBoolean("newuser", false));
        // Back with no pages leaves the app.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Retrying restarts from index 0 and shows the loading layout at once, before any answer
        // arrives.
        activity.tipInfoButton.performClick();
        assertEquals(0, activity.retryIndex);
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
    }

    /**
     * Idling after the click lets the handlers the dialog posts run before the assertions.
     */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratePromptNoThanksStopsItLaterOnlyCloses() throws Exception {
        MockWebServer server = contentServer(AppHarness.content(null, WEB));
        String url = server.url("/api/").toString();
        AppHarness.launch(url);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button only closes the prompt: "NO THANKS" stays false, so the prompt may
        // come back.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("RATER", 0);
        assertFalse(rater.getBoolean("NO THANKS", false));

        // Shown at most every three days.
        ShadowDialog.reset();
        AppHarness.launch(url);
        assertNull(ShadowDialog.getLatestDialog());
        // Backdates the last showing by four days, 4 × 86,400,000 ms, which is past the three-day
        // gap.
        rater.edit().putLong("displayedTime", System.currentTimeMillis() - 4 * 86400000L).commit();
        MainActivity activity = AppHarness.launch(url);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the store page for the app's package through a market: URI.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.betwayZA", shadowOf(activity).getNextStartedActivity().getDataString());
        // The neutral button is the one that stores "NO THANKS".
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(rater.getBoolean("NO THANKS", false));

        // With the last showing set to 0 the gap is long past, yet no prompt appears, because "NO
        // THANKS" overrides the timer.
        rater.edit().putLong("displayedTime", 0).commit();
        ShadowDialog.reset();
        AppHarness.launch(url);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolbarMenuSharesTheShareTextAndOpensTheChannel() throws Exception {
        MockWebServer server = contentServer(AppHarness.content(null, WEB));
        MainActivity activity = launchAndLoad(server.url("/api/").toString());

        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.share, 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share action starts a chooser that wraps the send intent, so the text is read from
        // its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tips for you", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.channel, 0));
        assertEquals("https://channel.example/tips", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void mainActivity2ShowsItsLayout() {
        MainActivity2 activity = Robolectric.setupActivity(MainActivity2.class);
        View content = activity.findViewById(android.R.id.content);
        assertTrue(content.isShown());
        // The content frame holds exactly one child, MainActivity2's own layout.
        assertEquals(1, ((android.view.ViewGroup) content).getChildCount());
    }
}

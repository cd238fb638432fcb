/*
 * Opens MainActivity on one page of each kind and checks the fragment behind it. The checks cover
 * the web page's URL and back handling, camera grants for a page, the tips cards, and the live
 * channel list with its tap. launchWith serves the content document at /api/content and a fixed
 * two-tip list at every other path. page finds the attached fragment, and laidOut gives a
 * RecyclerView a layout pass so that its view holders exist. One test changes the default time
 * zone, and it is restored after each test.
 */
package com.telvitro.betwayZA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Captured when the test instance is created, before any test changes the default zone.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static MainActivity launchWith(String ads, String... pages) throws Exception {
        String[] base = new String[1];
        // "${base}" in the pages is replaced on each request with the server's own URL, so links
        // and images point back at this server.
        MockWebServer server = AppHarness.serve(r -> r.getPath().startsWith("/api/content")
                ? new MockResponse().setBody(AppHarness.content(ads, pages).replace("${base}", base[0]))
                : new MockResponse().setBody("[{\"HomeTeam\":\"Lions\",\"AwayTeam\":\"Bulls\",\"Tip\":\"1\",\"Odd\":\"1.85\"},"
                        + "{\"HomeTeam\":\"Stars\",\"AwayTeam\":\"Rovers\",\"Tip\":\"X\",\"Odd\":\"3.10\",\"Result\":\"1-1\"}]"));
        // Filled only after start, because the URL is not known before then; the dispatcher reads
        // base[0] at request time, which comes after this line.
        base[0] = server.url("/api/").toString();
        return MainActivityTest.launchAndLoad(base[0]);
    }

    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test instead of returning null when no fragment of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView laidOut(RecyclerView list) {
        // A fixed 480 by 1600 layout binds the visible rows; without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void webPageLoadsItsLinkShiftedForTheZoneAndBackGoesBackFirst() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Johannesburg"));
        // Of the two shift entries, only the one whose timezone equals the default zone applies,
        // turning tz=UTC into tz=SAST; the London entry is ignored.
        MainActivity activity = launchWith(null, "{\"name\":\"News\",\"type\":0,\"link\":\"https://news.example/?tz=UTC\",\"shift\":["
                + "{\"timezone\":\"Europe/London\",\"find\":\"tz=UTC\",\"replace\":\"tz=GMT\"},"
                + "{\"timezone\":\"Africa/Johannesburg\",\"find\":\"tz=UTC\",\"replace\":\"tz=SAST\"}]}");
        WebView webView = page(activity, WebFragment.class).webView;
        assertEquals("https://news.example/?tz=SAST", shadowOf(webView).getLastLoadedUrl());

        // While the web view can go back, Back calls goBack once and keeps the activity open; once
        // it cannot, Back finishes the activity.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraRequestOfAPageIsGrantedVideoWhenAllowed() throws Exception {
        MainActivity activity = launchWith(null, "{\"name\":\"News\",\"type\":0,\"link\":\"https://news.example/\"}");
        WebView webView = page(activity, WebFragment.class).webView;
        String[][] granted = new String[1][];
        PermissionRequest request = new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://news.example/"); }
            @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted[0] = resources; }
            @Override public void deny() { }
        };
        // With CAMERA granted to the app, the page's VIDEO_CAPTURE request is granted. The wait
        // covers a grant that is made on a later looper turn.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(webView).getWebChromeClient().onPermissionRequest(request);
        AppHarness.waitFor(() -> granted[0] != null);
        assertArrayEquals(new String[]{"android.webkit.resource.VIDEO_CAPTURE"}, granted[0]);
    }

    @Test
    public void tipsPageShowsTheTipsOfItsPathAsCards() throws Exception {
        // The link is the server URL and the path is tips/today, so the list request goes to a
        // path other than /api/content and gets the two-tip reply.
        MainActivity activity = launchWith(null, "{\"name\":\"Tips\",\"type\":1,\"link\":\"${base}\",\"path\":\"tips/today\"}");
        TipsFragment tips = page(activity, TipsFragment.class);
        // The adapter is set only once the tips arrive, so the test waits for it.
        AppHarness.waitFor(() -> tips.tipsList.getAdapter() != null);
        RecyclerView list = laidOut(tips.tipsList);

        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // The team names are joined by "~" with a space on either side, and the odd gets an "Odd:"
        // prefix.
        assertEquals(" Lions~Bulls ", ((TextView) first.findViewById(R.id.teams)).getText().toString());
        assertEquals("Odd:1.85", ((TextView) first.findViewById(R.id.Odds)).getText().toString());
        // The first tip has no Result, so its row is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.Results_text_view).getVisibility());
        assertEquals("Results:1-1", ((TextView) second.findViewById(R.id.Results_text_view)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.Results_text_view).getVisibility());
        // A card that showed a result, bound again to a tip without one, hides the row.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 0);
        assertEquals(View.GONE, second.findViewById(R.id.Results_text_view).getVisibility());
    }

    static final String CHANNELS = "\"channels\":[{\"name\":\"One\",\"image\":\"${base}one.png\",\"url\":\"https://live.example/one.m3u8\"},"
            + "{\"name\":\"Two\",\"image\":\"${base}two.png\",\"url\":\"https://live.example/two.m3u8\"}]";

    static void tap(MainActivity activity, int position) {
        // The channel list is laid out first so that the holder at the given position exists to be
        // clicked.
        RecyclerView list = laidOut(page(activity, StreamerFragment.class).requireView().findViewById(R.id.channelList));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The activity started once what a tap set going has run, if any. */
    static Intent started(MainActivity activity) throws InterruptedException {
        // settle is used because a tap leaves nothing to wait for before the activity starts; if
        // nothing was started, the method returns null.
        AppHarness.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void streamsPageListsItsChannelsAndATapOpensTheStream() throws Exception {
        MainActivity activity = launchWith(null, "{\"name\":\"Live\",\"type\":2,\"streamModel\":{\"inter\":0," + CHANNELS + "}}");
        RecyclerView list = laidOut(page(activity, StreamerFragment.class).requireView().findViewById(R.id.channelList));
        assertEquals("Two", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.channelName)).getText().toString());

        tap(activity, 1);
        Intent stream = started(activity);
        // The extras carry the tapped row's channel, giving its url and its name.
        assertEquals(StreamActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("https://live.example/two.m3u8", stream.getStringExtra("url"));
        assertEquals("Two", stream.getStringExtra("name"));
    }
}

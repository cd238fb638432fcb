/*
 * Robolectric tests of the MAX interstitial listener classes attached to an InterstitialSlot. The
 * MaxInterstitialAd used here reads static failLoads and failShows counters that make coming loads
 * or shows fail, and its results arrive on the main looper. Each test advances that looper and
 * checks readiness and the slot's retryCount; the counters are reset after every test.
 */
package advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import api.ChannelModel;
import api.FragmentModel;
import api.StreamModel;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.exoplayer2.analytics.StreamOpener;
import com.telvitro.betwayZA.StreamActivity;
import com.telvitro.betwayZA.StreamerFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The MAX interstitial listeners: reload after a show, reload on display failure, load backoff. */
@RunWith(RobolectricTestRunner.class)
public class MaxListenersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * The counters are static, so leaving them set would make later tests' loads or shows fail.
     */
    @After public void clearSwitches() { MaxInterstitialAd.failLoads = 0; MaxInterstitialAd.failShows = 0; }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Kind 0 attaches InterstitialAdListener and any other kind InterstitialRetryListener. The
     * listener is set after loadAd but before idle, so it still hears the first load result.
     */
    private InterstitialSlot loadedSlot(int listenerKind) {
        InterstitialSlot slot = new InterstitialSlot("inter", "banner");
        slot.ad = new MaxInterstitialAd("inter", activity);
        slot.ad.loadAd();
        slot.ad.setListener(listenerKind == 0 ? new InterstitialAdListener(slot) : new InterstitialRetryListener(slot));
        idle();
        return slot;
    }

    @Test public void reloadsAfterShowAndAfterDisplayFailure() {
        // Both listener kinds must behave the same, so the same checks run once for each.
        for (int kind = 0; kind < 2; kind++) {
            InterstitialSlot slot = loadedSlot(kind);
            assertTrue(slot.ad.isReady());
            slot.ad.showAd();
            // Showing uses up the ad, so it stays not ready until the reload completes on the
            // looper.
            assertFalse(slot.ad.isReady());
            idle();
            assertTrue("reloaded after the ad closed", slot.ad.isReady());
            // One failed show must also lead to a reload.
            MaxInterstitialAd.failShows = 1;
            slot.ad.showAd();
            idle();
            assertTrue("reloaded after the display failed", slot.ad.isReady());
            // Successful loads leave retryCount at 0.
            assertEquals(0, slot.retryCount);
        }
    }

    @Test public void failedLoadsRetryWithCappedExponentialBackoff() {
        // The expected delays double from 2 s after each failed load and stop at 64 s. The seventh
        // and eighth failures, which would give 128 s and 256 s, wait 64 s.
        long[] seconds = {2, 4, 8, 16, 32, 64, 64, 64};
        for (int kind = 0; kind < 2; kind++) {
            // The initial load and the first seven retries fail, and the eighth retry succeeds.
            MaxInterstitialAd.failLoads = seconds.length;
            InterstitialSlot slot = loadedSlot(kind);
            for (int i = 0; i < seconds.length; i++) {
                assertEquals(i + 1, slot.retryCount);
                // Advancing 1 ms short of the delay must leave retryCount unchanged, and the final
                // 1 ms fires the retry, which pins each delay to the millisecond.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds[i] * 1000 - 1));
                assertEquals("no retry before " + seconds[i] + " s", i + 1, slot.retryCount);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            }
            assertTrue(slot.ad.isReady());
            // A successful load resets the count, so a later run of failures starts again from the
            // first delay.
            assertEquals("reset by the load", 0, slot.retryCount);
        }
    }

    /** The callback's StreamOpener opens the stream from a hosted StreamerFragment: one started activity per report. */
    @Test public void callbackListenerReportsEachOutcomeAndReloads() {
        // The fragment is added to a set-up FragmentActivity so that activities it starts are
        // recorded on that host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StreamerFragment fragment = new StreamerFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", new FragmentModel(0, "s", "", "", 2, 0, 6, 5000, new StreamModel(1, new ArrayList<>()), null));
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(fragment, "s").commitNow();
        InterstitialSlot slot = new InterstitialSlot("inter", "banner");
        slot.ad = new MaxInterstitialAd("inter", activity);
        // The adapter wraps a StreamOpener for a channel whose url is "u", which is what each
        // report is expected to open.
        MaxAdListener listener = new InterstitialCallbackListener(slot, new CallbackAdapter(new StreamOpener(fragment, new ChannelModel("c", "", "u"))));
        slot.ad.setListener(listener);
        slot.ad.loadAd();
        idle();

        slot.ad.showAd();
        idle();
        // Closing the shown ad must be reported once, as exactly one StreamActivity start.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue("reloaded after the ad closed", slot.ad.isReady());

        MaxInterstitialAd.failShows = 1;
        slot.ad.showAd();
        idle();
        // A failed display is reported the same way and carries the channel's url.
        assertEquals("u", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
        assertTrue("reloaded after the display failed", slot.ad.isReady());

        // With two failing loads, the first failure is reported at once and schedules a retry
        // after 2 s.
        MaxInterstitialAd.failLoads = 2;
        slot.ad.loadAd();
        idle();
        assertNotNull(shadowOf(host).getNextStartedActivity());
        // Only one start is recorded, so the report is not repeated while the retry waits.
        assertNull("one report per failure, at once", shadowOf(host).getNextStartedActivity());
        assertEquals(1, slot.retryCount);
        // After the first 2 s delay, the retry also fails, which raises retryCount to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, slot.retryCount);
    }
}

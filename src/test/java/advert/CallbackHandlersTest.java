/*
 * Robolectric tests for TaggedDispatcher, TaggedCallback and CallbackAdapter, most of them built
 * from an argument and an integer kind that selects the behavior. The player-event cases run each
 * handler against a recording listener and compare the calls it heard. The other cases pass
 * lambdas or small anonymous listeners and assert what comes back or what the listener was told.
 */
package advert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Display;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.h1;
import com.google.android.exoplayer2.j1;
import com.google.android.exoplayer2.l0;
import com.google.android.exoplayer2.mediacodec.q;
import com.google.android.exoplayer2.o0;
import com.google.android.exoplayer2.video.l;
import com.google.android.exoplayer2.w0;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** TaggedDispatcher, TaggedCallback and CallbackAdapter, each branch on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CallbackHandlersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /** Every player event a listener hears, as [event name, argument]. */
    private final List<Object> heard = new ArrayList<>();
    /**
     * Each override records its own method name and then its argument, so a dispatch that calls
     * the wrong method or passes another object fails the array comparison.
     */
    private final j1.c listener = new j1.c() {
        @Override public void p0(w0 m) { heard.addAll(Arrays.asList("p0", m)); }
        @Override public void T(w0 m) { heard.addAll(Arrays.asList("T", m)); }
        @Override public void m(com.google.android.exoplayer2.metadata.a m) { heard.addAll(Arrays.asList("m", m)); }
        @Override public void j(com.google.android.exoplayer2.text.c c) { heard.addAll(Arrays.asList("j", c)); }
        @Override public void h0(com.google.android.exoplayer2.trackselection.m m) { heard.addAll(Arrays.asList("h0", m)); }
        @Override public void R(com.google.android.exoplayer2.n n) { heard.addAll(Arrays.asList("R", n)); }
        @Override public void K(boolean b) { heard.addAll(Arrays.asList("K", b)); }
    };

    /**
     * Clears the record first, so the returned array holds only the calls made by this one event.
     */
    private Object[] hear(com.google.android.exoplayer2.util.p.a event) {
        heard.clear();
        event.invoke(listener);
        return heard.toArray();
    }

    @Test public void dispatcherGetBuildsPerKindAndHandsOnTimesAndDisplayPeriods() {
        // Kind 0 must build a new object on each call, while kind 1 must reuse one cached in a
        // static field.
        Object first = new TaggedDispatcher(context, 0).get();
        assertTrue(first instanceof com.google.android.exoplayer2.m);
        assertNotSame("kind 0 builds anew", first, new TaggedDispatcher(context, 0).get());

        // The static cache is reset first, so the test sees kind 1 create the object rather than
        // find one left by earlier code.
        com.google.android.exoplayer2.upstream.q.t = null;
        Object shared = new TaggedDispatcher(context, 1).get();
        assertSame(shared, com.google.android.exoplayer2.upstream.q.t);
        assertSame("kind 1 creates once", shared, new TaggedDispatcher(context, 1).get());

        l0 owner = new l0();
        owner.z = "z";
        // With kind 7 and this owner, get must return the owner's z value unchanged.
        assertEquals("z", new TaggedDispatcher(owner, 7).get());

        // A lambda that doubles its input: 42 passed through a must come back as 84, showing the
        // call is forwarded and its result returned.
        com.google.android.exoplayer2.extractor.r times = j -> j * 2;
        assertEquals(84L, new TaggedDispatcher(times, 0).a(42L));

        l helper = new l();
        Display display = ShadowDisplay.getDefaultDisplay();
        // At 50 Hz one frame lasts 1,000,000,000 / 50 = 20,000,000 ns, the expected vsync
        // duration. The expected offset, 16,000,000 ns, is 80% of that frame.
        shadowOf(display).setRefreshRate(50f);
        new TaggedDispatcher(helper, 0).setDisplay(display);
        assertEquals(20000000L, helper.vsyncDurationNs);
        assertEquals(16000000L, helper.vsyncOffsetNs);
        // A null display must overwrite both values with the same marker rather than leave the 50
        // Hz figures in place.
        new TaggedDispatcher(helper, 0).setDisplay(null);
        assertEquals(Long.MIN_VALUE + 1, helper.vsyncDurationNs);
        assertEquals(Long.MIN_VALUE + 1, helper.vsyncOffsetNs);
    }

    @Test public void dispatcherAndCallbackInvokeTellTheListenerByKind() {
        // The item is not passed on as it is; the listener must receive some w0 object, so only
        // its type is checked.
        Object[] fromItem = hear(new TaggedDispatcher(new h1(), 2));
        assertEquals("p0", fromItem[0]);
        assertTrue(fromItem[1] instanceof w0);
        w0 metadata = new w0();
        assertArrayEquals(new Object[]{"T", metadata}, hear(new TaggedDispatcher(metadata, 3)));
        com.google.android.exoplayer2.metadata.a entries = new com.google.android.exoplayer2.metadata.a();
        assertArrayEquals(new Object[]{"m", entries}, hear(new TaggedDispatcher(entries, 4)));
        com.google.android.exoplayer2.text.c cues = new com.google.android.exoplayer2.text.c();
        // Kind 0 with a cue argument must call j, so the same kind number means different things
        // depending on the argument.
        assertArrayEquals(new Object[]{"j", cues}, hear(new TaggedDispatcher(cues, 0)));

        com.google.android.exoplayer2.trackselection.m selection = new com.google.android.exoplayer2.trackselection.m();
        assertArrayEquals(new Object[]{"h0", selection}, hear(new TaggedCallback(selection, 1)));
        com.google.android.exoplayer2.n info = new com.google.android.exoplayer2.n();
        assertArrayEquals(new Object[]{"R", info}, hear(new TaggedCallback(info, 2)));
        int[] h = {0};
        // The assertion message says other kinds call h(). The lambda counts that single call.
        new TaggedCallback(null, 0).invoke((com.google.android.exoplayer2.analytics.b) () -> h[0]++);
        assertEquals("other kinds call h()", 1, h[0]);

        // After w(true) on the wrapped player, the adapter must pass true to K.
        f0 player = new f0(new com.google.android.exoplayer2.t(context), null);
        player.w(true);
        assertArrayEquals(new Object[]{"K", true}, hear(new CallbackAdapter(player)));
    }

    @Test public void audienceNetworkResultReachesTheInitialisationListener() {
        List<Object> told = new ArrayList<>();
        IMediationInitializationListener init = new IMediationInitializationListener() {
            @Override public void onInitialized() { told.add("ok"); }
            @Override public void onFailed(AdapterInitializationError e, String m) { told.addAll(Arrays.asList(e, m)); }
        };
        // A successful result must reach onInitialized. A failed one must reach onFailed with
        // ADAPTER_AD_NETWORK_ERROR and the result's own message.
        new TaggedCallback(init, 0).onInitialized(result(true, null));
        new TaggedCallback(init, 0).onInitialized(result(false, "no fill"));
        assertEquals(Arrays.asList("ok", AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, "no fill"), told);
    }

    /**
     * Builds an init result with a fixed success flag and message, so no real Audience Network
     * initialization runs.
     */
    private static AudienceNetworkAds.InitResult result(boolean success, String message) {
        return new AudienceNetworkAds.InitResult() {
            @Override public boolean isSuccess() { return success; }
            @Override public String getMessage() { return message; }
        };
    }

    @Test public void callbackAdapterScoresCodecsEasesByNameAndPassesTokens() {
        CallbackAdapter scorer = new CallbackAdapter(new o0());
        // The expected scores are 1 for an accepting predicate, 0 for a rejecting one and -1 for
        // one that throws q.b, so that exception must be caught, not propagated.
        assertEquals(1, scorer.b((com.google.android.exoplayer2.mediacodec.m) f -> true));
        assertEquals(0, scorer.b((com.google.android.exoplayer2.mediacodec.m) f -> false));
        assertEquals(-1, scorer.b((com.google.android.exoplayer2.mediacodec.m) f -> { throw new q.b(); }));

        // Built from the name "linear", the interpolator must return its input unchanged: 0.25 in,
        // 0.25 out.
        assertEquals(0.25f, new CallbackAdapter("linear").getInterpolation(0.25f), 1e-4f);

        List<Object> told = new ArrayList<>();
        IHeaderBiddingTokenFetchListener tokens = new IHeaderBiddingTokenFetchListener() {
            @Override public void onHeaderBiddingTokenReceived(String t) { told.add(t); }
            @Override public void onHeaderBiddingTokenFailed(HeaderBiddingTokenError e, String m) { told.add(e); }
        };
        // A non-empty token is passed on, while an empty string and null must both report
        // NO_TOKEN.
        new CallbackAdapter(tokens).onUnityAdsTokenReady("tok");
        new CallbackAdapter(tokens).onUnityAdsTokenReady("");
        new CallbackAdapter(tokens).onUnityAdsTokenReady(null);
        assertEquals(Arrays.asList("tok", HeaderBiddingTokenError.NO_TOKEN, HeaderBiddingTokenError.NO_TOKEN), told);
    }
}

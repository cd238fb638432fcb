/*
 * Tests TrackingEventSender against MockTracking. Each on-event call should post one protobuf
 * event to its own endpoint, and failed posts should be retried through RetryManager, with each
 * failure reported as a diagnostic event. The sender and the reporter share the mock's tracker, so
 * tracking and diagnostic requests arrive at one server and byPath sorts them by path. The
 * RetryManager's executor records each requested delay but runs the task immediately, so the
 * backoff can be checked without waiting.
 */
package com.unity3d.mediation.tracking;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.extractor.g;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.retrymanager.RetryManager;
import com.unity3d.mediation.s2s.S2sCallback;
import com.unity3d.mediation.tracking.v2.proto.*;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents.DiagnosticsEvent;
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents.*;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;

import okhttp3.mockwebserver.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackingEventSenderTest {
    private final MockTracking mock = new MockTracking();
    private final DiagnosticEventReporter reporter = mock.reporter();
    /** Runs each retry at once and keeps the delay the retry manager asked for. */
    private final List<Long> delays = new CopyOnWriteArrayList<>();
    private final TrackingEventSender sender = new TrackingEventSender(new com.google.gson.b("session-2"), mock.tracker, reporter,
            reporter.deviceInfoProvider, new RetryManager(new ScheduledThreadPoolExecutor(1) {
                @Override
                public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
                    delays.add(unit.toMillis(delay));
                    // Scheduling with delay 0 still runs the task on the pool thread, so retries
                    // stay asynchronous but happen without waiting.
                    return super.schedule(command, 0, unit);
                }
            }));
    /**
     * Each getter returns a different value, so the waterfall assertion can tell which getter
     * filled which event field.
     */
    private final ConfigInfo config = new ConfigInfo() {
        public String getConfigurationResponseInstanceId() { return "config"; }
        public String getConfigVersion() { return "v7"; }
        public String getWaterfallId() { return "waterfall"; }
        public String getAbVariantId() { return "variant"; }
        public String getTrackingId() { return "tracking"; }
    };

    @After
    public void tearDown() {
        mock.close();
    }

    /**
     * Groups the next n bodies by path, keeping arrival order within each path. take also fails if
     * more than n requests arrive.
     */
    private Map<String, List<byte[]>> byPath(int n) throws InterruptedException {
        Map<String, List<byte[]>> bodies = new HashMap<>();
        for (RecordedRequest request : mock.take(n)) {
            bodies.computeIfAbsent(request.getPath(), k -> new ArrayList<>()).add(request.getBody().readByteArray());
        }
        return bodies;
    }

    @Test
    public void postsEachEventKindAndS2sCallbackLogs() throws Exception {
        // Each of the four calls is a different event kind with its own endpoint, so byPath(4)
        // expects exactly one body per path.
        sender.onInitializeSuccess("app", "install");
        sender.onAdUnitLoadCalled("app", "unit", "call", "install");
        sender.onWaterfallAdRequested(config, "app", "unit", "call", null);
        sender.onLineItemAdReceived("item", AdNetwork.UNITY, config, "app", "unit", "call", Enums.UsageType.HEADER_BIDDER, "install");

        Map<String, List<byte[]>> bodies = byPath(4);
        InitializationEvent init = InitializationEvent.parseFrom(bodies.get("/api/v1/initializationevent").get(0));
        assertEquals(InitializationAction.INITIALIZATION_ACTION_INITIALIZE_SUCCESS, init.getAction());
        // The session id comes from the sender's constructor, followed by the installation id
        // passed to the call.
        assertEquals("session-2install", init.getSessionId() + init.getInstallationId());
        AdUnitEvent adUnit = AdUnitEvent.parseFrom(bodies.get("/api/v1/adunitevent").get(0));
        assertEquals(AdUnitAction.AD_UNIT_ACTION_LOAD_CALLED, adUnit.getAction());
        assertEquals("call", adUnit.getLoadCallId());
        WaterfallEvent waterfall = WaterfallEvent.parseFrom(bodies.get("/api/v1/waterfallevent").get(0));
        assertEquals(WaterfallAction.WATERFALL_ACTION_AD_REQUESTED, waterfall.getAction());
        // The null installation id passed to onWaterfallAdRequested is sent as an empty string.
        // The other four fields come straight from config.
        assertEquals(Arrays.asList("config", "v7", "waterfall", "variant", ""), Arrays.asList(waterfall.getConfigurationResponseInstanceId(),
                waterfall.getConfigVersion(), waterfall.getWaterfallId(), waterfall.getAbVariantId(), waterfall.getInstallationId()));
        LineItemEvent lineItem = LineItemEvent.parseFrom(bodies.get("/api/v1/lineitemevent").get(0));
        assertEquals("item", lineItem.getLineItemId());
        assertEquals(g.getNetworkName(AdNetwork.UNITY), lineItem.getAdNetworkId());
        // HEADER_BIDDER from the instantiation-service enum maps to the tracking enum's
        // USAGE_TYPE_HEADER_BIDDER.
        assertEquals(UsageType.USAGE_TYPE_HEADER_BIDDER, lineItem.getUsageType());
        mock.awaitLog("Ad Unit Tracking Event with adUnitId: unit, eventType: AD_UNIT_ACTION_LOAD_CALLED");

        // The tracker is called directly with an S2sCallback. The interceptor redirects this
        // request to the mock server too, and the 200 response triggers the success log awaited
        // below.
        mock.tracker.sendRequest(new byte[0], "https://s2s.example/callback", new S2sCallback());
        mock.take(1);
        mock.awaitLog("Successfully sent s2s callback event");
        // onFailure is called by hand with an IOException, which checks the failure log without
        // making a request fail.
        new S2sCallback().onFailure(new IOException());
        mock.awaitLog("Failed to send an s2s callback event");
    }

    @Test
    public void failedAttemptsAreRetriedWithGrowingDelayAndReported() throws Exception {
        MockResponse unavailable = new MockResponse().setResponseCode(503);
        // Four 503 responses on the ad unit endpoint make every attempt fail, so the planned queue
        // is used up exactly.
        mock.plans.put("/api/v1/adunitevent", new ConcurrentLinkedQueue<>(Collections.nCopies(4, unavailable)));
        sender.onAdUnitShowCalled("app", "unit", "call", null);

        // Four attempts (the first and RetryManager.MAX_RETRIES retries), each reported, then none.
        Map<String, List<byte[]>> bodies = byPath(8);
        // The delays double from 1000 ms, one per retry. There is no fourth delay because no retry
        // follows the last failure.
        assertEquals(Arrays.asList(1000L, 2000L, 4000L), delays);
        // Every attempt resends the same event, so all four bodies carry a single id.
        HashSet<String> ids = new HashSet<>();
        for (byte[] body : bodies.get("/api/v1/adunitevent")) {
            ids.add(AdUnitEvent.parseFrom(body).getId());
        }
        assertEquals(1, ids.size());
        for (byte[] body : bodies.get("/api/v2/diagnostic")) {
            DiagnosticsEvent report = DiagnosticsEvent.parseFrom(body);
            // Each report carries the URL the sender built before the interceptor rewrote it,
            // together with the 503 status.
            assertEquals("https://tracking.example/api/v1/adunitevent", report.getStringTagsMap().get("URL"));
            assertEquals(503, (int) report.getIntTagsMap().get("STATUS_CODE"));
        }

        // Cleared so that the second scenario's delays are checked starting from empty.
        delays.clear();
        // DISCONNECT_AFTER_REQUEST drops the connection after the request is read, which is a
        // transport failure with no HTTP status. The plan is then empty, so the retry gets a 200.
        mock.plans.put("/api/v1/initializationevent", new ConcurrentLinkedQueue<>(Collections.singletonList(
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST))));
        sender.onInitializeCalled("app", null);

        // A transport failure (reported with status 0), then a success that ends it.
        bodies = byPath(3);
        // Two init posts plus one diagnostic make the three requests. The backoff for this new
        // event starts again at 1000 ms.
        assertEquals(2, bodies.get("/api/v1/initializationevent").size());
        assertEquals(Arrays.asList(1000L), delays);
        assertEquals(0, (int) DiagnosticsEvent.parseFrom(bodies.get("/api/v2/diagnostic").get(0)).getIntTagsMap().get("STATUS_CODE"));
    }
}

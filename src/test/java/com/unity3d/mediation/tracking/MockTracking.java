/*
 * Gives tracking tests one MockWebServer, an HttpEventTracker whose OkHttp client redirects every
 * request to that server, and a capture of the SDK's log messages. The constructor installs a
 * dispatcher that replays the per-path planned responses. It also attaches this object as a
 * java.util.logging Handler on Logger.LOG at level ALL. close undoes both and shuts the server
 * down, so each test must call it. Tests then read requests with take and log lines with awaitLog.
 */
package com.unity3d.mediation.tracking;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.logger.Logger;

import java.util.*;
import java.util.concurrent.*;
import java.util.logging.*;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;

import org.robolectric.RuntimeEnvironment;

/** A mock server that the SDK's own addresses are rewritten to, and the SDK's log lines. */
public final class MockTracking extends Handler {
    public final MockWebServer server = new MockWebServer();
    /** Responses planned per path, in order; other requests get 200. */
    public final Map<String, Queue<MockResponse>> plans = new ConcurrentHashMap<>();
    public final List<String> logs = new CopyOnWriteArrayList<>();
    /**
     * The interceptor keeps the path and query but swaps the scheme, host and port, so requests
     * built for the SDK's real https addresses reach the local plain-http server. With
     * retryOnConnectionFailure off, a dropped connection surfaces as a failure instead of being
     * silently resent by OkHttp.
     */
    public final HttpEventTracker tracker = new HttpEventTracker(new OkHttpClient.Builder().retryOnConnectionFailure(false)
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme("http").host(server.getHostName()).port(server.getPort()).build()).build())).build());

    public MockTracking() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Queue<MockResponse> plan = plans.get(request.getPath());
                // A path with no plan, or whose queue is drained, gets an empty MockResponse,
                // which MockWebServer sends as status 200.
                return plan != null && !plan.isEmpty() ? plan.poll() : new MockResponse();
            }
        });
        // Level ALL lets every log call reach publish. close sets the level back to null so the
        // logger again inherits its parent's level.
        Logger.LOG.setLevel(Level.ALL);
        Logger.LOG.addHandler(this);
    }

    public DiagnosticEventReporter reporter() {
        // Each call builds a new reporter on the shared tracker, carrying the "session-1" string
        // that tests expect back as the session id.
        return new DiagnosticEventReporter(tracker, new com.google.gson.b("session-1"), new DeviceInfo(RuntimeEnvironment.getApplication()));
    }

    /** The next n requests to arrive; checks that no other follows. */
    public List<RecordedRequest> take(int n) throws InterruptedException {
        // Waits up to 5 s for each request and fails with a message naming which one is missing.
        List<RecordedRequest> requests = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            requests.add(server.takeRequest(5, TimeUnit.SECONDS));
            assertNotNull("request " + (i + 1) + " of " + n, requests.get(i));
        }
        // A 500 ms wait that must come back empty checks that nothing beyond n was sent.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        return requests;
    }

    public void awaitLog(String line) throws InterruptedException {
        // Polls every 100 ms for at most 50 rounds, about 5 s, then fails with the missing line as
        // the message.
        for (int i = 0; i < 50 && !logs.contains(line); i++) {
            Thread.sleep(100);
        }
        assertTrue(line, logs.contains(line));
    }

    @Override
    public void publish(LogRecord record) {
        // Only the raw message is kept, so awaitLog compares against text without any parameter
        // substitution.
        logs.add(record.getMessage());
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
        Logger.LOG.removeHandler(this);
        Logger.LOG.setLevel(null);
        // Shutdown errors are swallowed so that teardown cannot replace the test's own result.
        try {
            server.shutdown();
        } catch (java.io.IOException ignored) {
        }
    }
}

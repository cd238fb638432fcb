/*
 * Verifies that DiagnosticEventReporter turns each report call into a DiagnosticsEvent protobuf
 * that is posted to the mock server's diagnostic endpoint and logged. The reporter comes from
 * MockTracking.reporter(), which fixes the session id the events carry. Bodies are read through
 * take, which also fails if extra requests arrive. tearDown closes the mock so its log handler and
 * server do not carry into the next test.
 */
package com.unity3d.mediation.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.tracking.v2.proto.AdUnitType;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEventType;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents.DiagnosticsEvent;
import com.unity3d.mediation.tracking.v2.proto.Platform;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticEventReporterTest {
    private final MockTracking mock = new MockTracking();
    private final DiagnosticEventReporter reporter = mock.reporter();

    @After
    public void tearDown() {
        mock.close();
    }

    /**
     * The path is asserted before parsing, so a request sent to the wrong endpoint fails here
     * rather than as a protobuf parse error. Reading the body drains it, so each request can be
     * parsed only once.
     */
    static DiagnosticsEvent parse(RecordedRequest request) throws Exception {
        assertEquals("/api/v2/diagnostic", request.getPath());
        return DiagnosticsEvent.parseFrom(request.getBody().readByteArray());
    }

    @Test
    public void reportIsPostedAsDiagnosticsEventAndLogged() throws Exception {
        // The installation id is set before the report so that it lands in the event. The numbers
        // 5 and 2 become the WATERFALL_TOTAL_LENGTH and WATERFALL_LOADED_DEPTH int tags, and
        // "waterfall" becomes the only string tag.
        reporter.setInstallationId2("install-1");
        reporter.reportWaterfallLoadedDepth("game", "unit", "config", "waterfall", 5, 2);

        DiagnosticsEvent event = parse(mock.take(1).get(0));
        assertEquals(DiagnosticEventType.EVENT_TYPE_WATERFALL_LOADED_DEPTH, event.getEventType());
        assertEquals("game", event.getAppId());
        assertEquals("unit", event.getAdUnitId());
        assertEquals("config", event.getConfigurationResponseInstanceId());
        assertEquals("session-1", event.getSessionId());
        assertEquals("install-1", event.getInstallationId());
        assertEquals(Platform.PLATFORM_ANDROID, event.getPlatform());
        assertEquals(DeviceInfo.SDK_VERSION, event.getSdkVersion());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), event.getDeviceInfo().getApiLevel());
        // Only checks that the id and timestamp were filled in, since both change on every run.
        assertFalse(event.getId().isEmpty() || event.getTimestamp().getSeconds() == 0);
        assertEquals(Collections.singletonMap("WATERFALL_ID", "waterfall"), event.getStringTagsMap());
        assertEquals(5, (int) event.getIntTagsMap().get("WATERFALL_TOTAL_LENGTH"));
        assertEquals(2, (int) event.getIntTagsMap().get("WATERFALL_LOADED_DEPTH"));
        // awaitLog polls for a few seconds, so the log line may be written after the request has
        // already arrived.
        mock.awaitLog("Diagnostic Event: EVENT_TYPE_WATERFALL_LOADED_DEPTH");
    }

    @Test
    public void disabledReportsAndUnspecifiedAdUnitsSendNothingAndEmptyTagsAreDropped() throws Exception {
        // Only three of the six calls reach the server. The init report is made while disabled,
        // and both AD_UNIT_TYPE_UNSPECIFIED reports send nothing. take(3) fails if a fourth
        // request follows.
        reporter.setEnabled(false);
        reporter.reportMediationInitCalled("game");
        reporter.setEnabled(true);
        reporter.reportAdUnitCreated("game", AdUnitType.AD_UNIT_TYPE_UNSPECIFIED, "unit");
        reporter.reportAdUnitLoad("game", AdUnitType.AD_UNIT_TYPE_UNSPECIFIED, "unit");
        reporter.reportAdUnitLoad("game", AdUnitType.AD_UNIT_TYPE_REWARDED, "unit");
        reporter.reportInitializationFailed("game", null);
        reporter.reportTrackingServiceHttpError("game", "unit", "config", "https://url", "", 500);

        // Events are keyed by type so the checks do not depend on the order in which requests
        // arrive.
        Map<DiagnosticEventType, DiagnosticsEvent> events = new TreeMap<>();
        for (RecordedRequest request : mock.take(3)) {
            DiagnosticsEvent event = parse(request);
            events.put(event.getEventType(), event);
        }
        DiagnosticsEvent load = events.get(DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_LOAD);
        assertEquals("00000000-0000-0000-0000-000000000000", load.getConfigurationResponseInstanceId());
        // No installation id was set in this test, so the field is left unset.
        assertEquals("", load.getInstallationId());
        DiagnosticsEvent failed = events.get(DiagnosticEventType.EVENT_TYPE_FAILED_TO_INITIALIZE_SDK);
        // A null reason produces no string tag at all, rather than a tag with an empty value.
        assertEquals(0, failed.getStringTagsCount());
        DiagnosticsEvent httpError = events.get(DiagnosticEventType.EVENT_TYPE_TRACKING_SERVICE_HTTP_ERROR);
        // The empty fourth argument is dropped too, leaving URL as the only string tag. The 500
        // goes into the int tags as STATUS_CODE.
        assertEquals(Collections.singletonMap("URL", "https://url"), httpError.getStringTagsMap());
        assertEquals(500, (int) httpError.getIntTagsMap().get("STATUS_CODE"));
    }
}

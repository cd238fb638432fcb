/*
 * Drives the Unity listeners through the UnityAds class used in tests, whose static failInits and
 * failShows switches make the next init or show fail. The init test runs initialize twice on one
 * unit and reads its ready flag after each run. The show test makes a second show through a
 * counting probe listener to learn whether the first show's listener reloaded the unit.
 */
package advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Unity listeners: ready follows the init result; a reload follows only a completed show. */
@RunWith(RobolectricTestRunner.class)
public class UnityListenersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private int completed, failed;

    /**
     * The switches are static, so a test that left one set would make the next test's calls fail.
     */
    @After public void clearSwitches() { UnityAds.failInits = 0; UnityAds.failShows = 0; }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test public void initListenerSetsReadyOnCompletionAndClearsItOnFailure() {
        UnityAdUnit unit = new UnityAdUnit("game", "banner", "inter", true);
        UnityAds.initialize(activity, "game", true, new UnityInitListener(unit));
        // The flag is read without idling the looper, so the init callback is expected to run
        // inside initialize itself.
        assertTrue(unit.ready);
        UnityAds.failInits = 1;
        UnityAds.initialize(activity, "game", true, new UnityInitListener(unit));
        assertFalse(unit.ready);
    }

    /** A second show through a probe listener completes only if the first show's listener reloaded. */
    @Test public void showListenerReloadsOnlyAfterACompletedShow() {
        IUnityAdsShowListener probe = new IUnityAdsShowListener() {
            public void onUnityAdsShowStart(String id) {}
            public void onUnityAdsShowClick(String id) {}
            public void onUnityAdsShowFailure(String id, UnityAds.UnityAdsShowError e, String m) { failed++; }
            public void onUnityAdsShowComplete(String id, UnityAds.UnityAdsShowCompletionState s) { completed++; }
        };
        UnityAdUnit unit = new UnityAdUnit("game", "banner", "unity-inter", true);
        // Each load and show is followed by idle() because their callbacks are posted to the main
        // looper.
        unit.load();
        idle();
        UnityAds.show(activity, unit.adUnitId, new UnityShowListener(unit));
        idle();
        UnityAds.show(activity, unit.adUnitId, probe);
        idle();
        assertEquals(1, completed);

        unit.load();
        idle();
        // The show through UnityShowListener fails here. The probe's show after it is also counted
        // as failed because the listener did not reload the unit, and completed stays at 1.
        UnityAds.failShows = 1;
        UnityAds.show(activity, unit.adUnitId, new UnityShowListener(unit));
        idle();
        UnityAds.show(activity, unit.adUnitId, probe);
        idle();
        assertEquals("no reload after a failed show", 1, failed);
        assertEquals(1, completed);
    }
}

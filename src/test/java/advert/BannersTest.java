/*
 * Robolectric tests that drive AdManager.loadBanner for each banner network value. They check
 * visibility as the load completes on the main looper and as failure callbacks arrive. Network 1
 * adds a MaxAdView whose own visibility changes; network 2 adds a BannerView and shows or hides
 * the container layout instead.
 */
package advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AdManager.loadBanner adds the chosen network's banner; the banner listeners show or hide it. */
@RunWith(RobolectricTestRunner.class)
public class BannersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final LinearLayout layout = new LinearLayout(activity);

    /**
     * Runs the queued main-looper tasks, where the banners' load results are delivered.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test public void maxBannerIsAddedAndShownOnLoadAndRemovedOnDisplayFailure() {
        // These AdManager fields are static and outlive a test, so each test sets the network and
        // units it needs.
        AdManager.bannerNetwork = 1;
        // The MAX banner's unit id is taken from the slot's second argument, as the adUnitId
        // assertion checks.
        AdManager.maxInterstitial = new InterstitialSlot("inter", "banner");
        AdManager.loadBanner(layout, activity);
        assertEquals(1, layout.getChildCount());
        MaxAdView adView = (MaxAdView) layout.getChildAt(0);
        assertEquals("banner", adView.adUnitId);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The view is hidden by hand so the following idle proves that the load result makes it
        // visible again.
        adView.setVisibility(View.GONE);
        idle();
        assertEquals("loaded banner shown", View.VISIBLE, adView.getVisibility());
        // The failure callback is given nulls and still hides the view, so it acts on the view
        // passed to its constructor.
        new BannerAdListener(adView).onAdDisplayFailed(null, null);
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test public void unityBannerIsAddedAndItsContainerFollowsTheLoadResult() {
        AdManager.bannerNetwork = 2;
        AdManager.unityAd = new UnityAdUnit("game", "unity-banner", "inter", true);
        // The container starts hidden, so the assertion before idle shows that loadBanner alone
        // does not reveal it.
        layout.setVisibility(View.GONE);
        AdManager.loadBanner(layout, activity);
        assertEquals(1, layout.getChildCount());
        assertEquals("unity-banner", ((BannerView) layout.getChildAt(0)).placementId);
        assertEquals(View.GONE, layout.getVisibility());
        idle();
        assertEquals("container shown once loaded", View.VISIBLE, layout.getVisibility());
        new BannerVisibilityListener(layout).onBannerFailedToLoad((BannerView) layout.getChildAt(0), null);
        assertEquals(View.GONE, layout.getVisibility());
    }
}

/*
 * Tests the ads setup chosen from the server's ads block, the interstitial that shows on page
 * swipes and before channel taps, and the stream screen. For network names, "max" gives 1 and
 * "unity" gives 2 whatever their case. A channel stream opens whether the ad shows, is missing or
 * fails. AdManager keeps its state in static fields shared by all tests, so reset restores them
 * after each test.
 */
package com.telvitro.betwayZA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import advert.AdManager;
import advert.InterstitialSlot;

import com.applovin.mediation.ads.MaxAdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreamsAndAdsTest {
    /**
     * Page of type 2 whose stream model has interstitial interval 1, with the channel list from
     * PagesTest.
     */
    static final String LIVE = "{\"name\":\"Live\",\"type\":2,\"streamModel\":{\"inter\":1," + PagesTest.CHANNELS + "}}";

    /**
     * Builds the ads JSON; callers pass names in different cases ("max", "Max", "UNITY") to check
     * that matching ignores case.
     */
    static String ads(String banner, String inter) {
        return "{\"banner_network\":\"" + banner + "\",\"inter_network\":\"" + inter + "\",\"appId\":\"app\","
                + "\"banner_id\":\"banner\",\"inter_id\":\"inter\",\"testmode\":true}";
    }

    @After
    public void reset() {
        // failShows counts the Unity shows still to fail; the last test sets 1 and expects 0
        // afterwards, so each failing show uses one up.
        UnityAds.failShows = 0;
        AdManager.adType = 0;
        AdManager.bannerNetwork = 0;
    }

    @Test
    public void adsBlockStartsMaxThenTheBannerAndTheInterstitialShownOnSwipes() throws Exception {
        MainActivity activity = PagesTest.launchWith(ads("max", "Max"), MainActivityTest.WEB, MainActivityTest.TIPS, LIVE);
        // The swipe loop below detects the show only through isReady turning false, so the ad must
        // be loaded first.
        AppHarness.waitFor(() -> AdManager.maxInterstitial.ad != null && AdManager.maxInterstitial.ad.isReady());
        assertEquals(1, AdManager.bannerNetwork);
        assertEquals(1, AdManager.adType);
        assertTrue(activity.bannerLayout.getChildAt(0) instanceof MaxAdView);

        // The server's interval is 1: within three page selections the interstitial shows.
        int selections = 0;
        // Selects pages 1, 2, 0 in turn (selections % 3) until the ad is no longer ready, giving
        // up after 5 selections.
        while (AdManager.maxInterstitial.ad.isReady() && selections < 5) {
            activity.viewPager.setCurrentItem(++selections % 3, false);
        }
        // With interval 1 the show must come within three selections.
        assertTrue(selections <= 3);
        assertFalse(AdManager.maxInterstitial.ad.isReady());
        assertEquals(1, activity.pageCounter);
        // Reloaded once it closed.
        AppHarness.waitFor(() -> AdManager.maxInterstitial.ad.isReady());
        assertTrue(AdManager.maxInterstitial.ad.isReady());
    }

    @Test
    public void adsBlockInAnyCaseStartsUnityWithItsBanner() throws Exception {
        MainActivity activity = PagesTest.launchWith(ads("unity", "UNITY"), MainActivityTest.WEB);
        AppHarness.settle();
        assertEquals(2, AdManager.bannerNetwork);
        assertEquals(2, AdManager.adType);
        assertTrue(AdManager.unityAd.ready);
        assertTrue(activity.bannerLayout.getChildAt(0) instanceof BannerView);
    }

    @Test
    public void channelTapShowsTheInterstitialFirstAndOpensTheStreamWithoutOne() throws Exception {
        MainActivity activity = PagesTest.launchWith(ads("max", "max"), LIVE);
        AppHarness.waitFor(() -> AdManager.maxInterstitial.ad != null && AdManager.maxInterstitial.ad.isReady());
        PagesTest.tap(activity, 0);
        assertFalse(AdManager.maxInterstitial.ad.isReady());
        // Nothing starts at the tap itself; the stream intent is read afterwards through
        // PagesTest.started, so the stream follows the ad.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("https://live.example/one.m3u8", PagesTest.started(activity).getStringExtra("url"));

        // No ad in the MAX slot: the stream opens all the same.
        AdManager.maxInterstitial.ad = null;
        PagesTest.tap(activity, 1);
        assertEquals("Two", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void unityAdThatFailsToShowStillOpensTheStream() throws Exception {
        MainActivity activity = PagesTest.launchWith(ads("unity", "unity"), LIVE);
        // Lets Unity initialization and the first ad load finish before the tap.
        AppHarness.settle();
        PagesTest.tap(activity, 0);
        assertEquals("One", PagesTest.started(activity).getStringExtra("name"));
        // The completed show loaded the next ad, which the failing show uses up.
        UnityAds.failShows = 1;
        PagesTest.tap(activity, 1);
        assertEquals("Two", PagesTest.started(activity).getStringExtra("name"));
        // Back to 0 shows that the failing show was attempted, and the stream opened regardless.
        assertEquals(0, UnityAds.failShows);
    }

    @Test
    public void streamScreenPlaysTheChannelWithTheScreenOnAndABanner() {
        // Static state is set directly instead of launching the main screen, so the stream screen
        // builds a MAX banner (network 1) from a new slot.
        AdManager.bannerNetwork = 1;
        AdManager.maxInterstitial = new InterstitialSlot("inter", "banner");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamActivity.class)
                .putExtra("url", "https://live.example/one.m3u8").putExtra("name", "One");
        ActivityController<StreamActivity> controller = Robolectric.buildActivity(StreamActivity.class, intent).setup();
        StreamActivity activity = controller.get();

        assertEquals("https://live.example/one.m3u8", activity.player.mediaSource.mediaItem.playbackProperties.uri.toString());
        assertTrue(activity.player.prepared);
        assertTrue(activity.player.N);
        assertSame(activity.player, activity.streamPlayer.player);
        assertEquals("One", activity.getTitle().toString());
        // Masks the window flags to check that the keep-screen-on bit is set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(1, activity.playerBannerLayout.getChildCount());
        controller.pause();
        assertFalse(activity.player.N);
        controller.resume();
        assertTrue(activity.player.N);
        controller.pause().stop().destroy();
        // A full pause, stop and destroy must release the player.
        assertTrue(activity.player.released);
        // Without a url the screen shows the error as a toast and still pauses and closes.
        intent.removeExtra("url");
        Robolectric.buildActivity(StreamActivity.class, intent).setup().pause().stop().destroy();
        assertNotNull(ShadowToast.getLatestToast());
    }
}

/*
 * Handles a tap on a channel row by finding the StreamerFragment behind the adapter's listener and
 * opening the channel's stream, sometimes after an interstitial ad. A StreamOpener wraps the
 * fragment and channel; it is either run directly or handed to an ad callback that fires when the
 * ad finishes or cannot be shown. The ad network comes from the shared static AdManager.adType,
 * and the ad slots come from AdManager's other static fields.
 */
package api;

import advert.AdManager;
import advert.CallbackAdapter;
import advert.InterstitialCallbackListener;
import advert.InterstitialSlot;
import advert.TaggedCallback;
import advert.UnityAdUnit;
import advert.UnityShowCompleteListener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.exoplayer2.analytics.StreamOpener;
import com.telvitro.betwayZA.MainActivity;
import com.telvitro.betwayZA.StreamerFragment;
import com.unity3d.ads.UnityAds;

public final class ChannelClickListener implements View.OnClickListener {

    public final ChannelAdapter adapter;
    public final ChannelModel channel;

    public ChannelClickListener(ChannelAdapter adapter, int index, ChannelModel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View v) {
        // Requires adapter.listener to be a CallbackAdapter whose target is a StreamerFragment;
        // another type throws ClassCastException and null throws NullPointerException on reading
        // target.
        StreamerFragment fragment = (StreamerFragment) ((CallbackAdapter) adapter.listener).target;
        StreamOpener onAdDone = new StreamOpener(fragment, channel);
        // The interstitial shows first only when inter is 1. streamModel must be non-null here.
        if (fragment.fragmentModel.getStreamModel().getInter() == 1) {
            FragmentActivity activity = fragment.requireActivity();
            // When the hosting activity is not MainActivity, this tap opens neither an ad nor the
            // stream.
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                // 1: AppLovin MAX interstitial, 2: Unity Ads, otherwise no ad
                int network = AdManager.adType;
                if (network == 1) {
                    InterstitialSlot slot = AdManager.maxInterstitial;
                    CallbackAdapter callback = new CallbackAdapter(onAdDone);
                    MaxInterstitialAd interstitialAd = slot.ad;
                    // A missing or not-yet-loaded MAX ad still reports completion, with false, so
                    // the same callback decides what follows.
                    if (interstitialAd != null) {
                        if (interstitialAd.isReady()) {
                            // The listener is set just before showAd so that this tap's callback,
                            // not one left from an earlier tap, receives the ad's events.
                            slot.ad.setListener(new InterstitialCallbackListener(slot, callback));
                            slot.ad.showAd();
                        } else {
                            callback.onComplete(false);
                        }
                    } else {
                        callback.onComplete(false);
                    }
                } else if (network == 2) {
                    UnityAdUnit unityAdUnit = AdManager.unityAd;
                    TaggedCallback taggedCallback = new TaggedCallback(onAdDone, 0);
                    // AdManager.unityAd must already be set when network is 2.
                    UnityAds.show(mainActivity, unityAdUnit.adUnitId, new UnityShowCompleteListener(unityAdUnit, taggedCallback));
                } else {
                    onAdDone.openStream();
                }
            }
        } else {
            onAdDone.openStream();
        }
    }
}

/*
 * One callback object whose behaviour depends on which interface method is called and, for invoke,
 * on kind. target is cast to whatever that method needs: a player-related object for invoke, a
 * MainActivity for onLoadResult, and an initialization listener for onInitialized. Other classes
 * also read target directly as a permission request or a StreamOpener. A target of the wrong type
 * for the method called throws ClassCastException.
 */
package advert;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.exoplayer2.j1;
import com.google.android.exoplayer2.source.x;
import com.telvitro.betwayZA.MainActivity;
import com.telvitro.betwayZA.WebFragment;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

public final class TaggedCallback implements UnityAdUnit.UnityCallback, com.google.android.exoplayer2.util.p.a, x.a, WebFragment.WebCallback, AudienceNetworkAds.InitListener {
    public final int kind;
    public final Object target;

    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void invoke(Object arg) {
        // Kinds 1 and 2 pass target to the listener. Any other kind ignores target and calls h on
        // an analytics listener instead, so arg must then be that type.
        switch (kind) {
            case 1:
                ((j1.c) arg).h0((com.google.android.exoplayer2.trackselection.m) target);
                break;
            case 2:
                ((j1.c) arg).R((com.google.android.exoplayer2.n) target);
                break;
            default:
                ((com.google.android.exoplayer2.analytics.b) arg).h();
                break;
        }
    }

    // Moves to the next server URL on failure, remembers the working one on success
    public void onLoadResult(Boolean result) {
        MainActivity self = (MainActivity) target;
        // A null result throws NullPointerException when it is unboxed.
        if (!result) {
            int current = self.retryIndex;
            // With 3 URLs, failures at index 0 and 1 load the next URL. ContentCallback shows the
            // offline banner for a failure at index 2 instead of calling this.
            int next = (current < self.serverUrls.size()) ? current + 1 : 0;
            self.retryIndex = next;
            // Example with 3 URLs: current 2 gives next 3, which is not below the size, so nothing
            // loads. Only a retryIndex that is already 3 or more wraps to 0 and reloads the first
            // URL.
            if (next < self.serverUrls.size()) {
                self.loadContent(self.serverUrls.get(next));
            }
        } else {
            // On success, the URL at retryIndex is stored under the key "base" in linkPrefs; apply
            // writes it in the background.
            self.linkPrefs.edit().putString("base", self.serverUrls.get(self.retryIndex)).apply();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // target must be a mediation initialization listener. A failed result is passed on with
        // its message as an ad network error.
        IMediationInitializationListener listener = (IMediationInitializationListener) target;
        if (!result.isSuccess()) {
            listener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, result.getMessage());
        } else {
            listener.onInitialized();
        }
    }
}

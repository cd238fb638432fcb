// Stand-in for an ad network's mediation adapter and the ad network behind it (no network): initialization
// succeeds, a token fetch returns a fresh token, interstitials load and show (closed at once).
// A load answers no fill only when a test sets noFill.
package com.unity3d.mediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterSummary;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationInterstitialAd;

import java.util.UUID;

public class StandInAdapter implements IMediationAdapter, IMediationInitializationAdapter {
  public final AdNetwork adNetwork;
  public final String adapterVersion;
  public final String sdkVersion;
  public volatile boolean noFill;

  public StandInAdapter(AdNetwork adNetwork, String adapterVersion, String sdkVersion) {
    this.adNetwork = adNetwork;
    this.adapterVersion = adapterVersion;
    this.sdkVersion = sdkVersion;
  }

  @Override
  public AdapterSummary getAdapterSummary() {
    return new AdapterSummary(adNetwork, adapterVersion, sdkVersion);
  }

  @Override
  public IMediationInitializationAdapter getInitializationAdapter() {
    return this;
  }

  @Override
  public void initialize(Context context, IMediationInitializationListener listener, MediationAdapterConfiguration configuration) {
    // Reports success before returning, ignoring the context and configuration, with no network
    // SDK started.
    listener.onInitialized();
  }

  @Override
  public void getHeaderBiddingToken(Context context, IHeaderBiddingTokenFetchListener listener) {
    // The token is just the lowercased network name, a hyphen and a random UUID, not one issued by
    // a network.
    listener.onHeaderBiddingTokenReceived(adNetwork.name().toLowerCase() + "-" + UUID.randomUUID());
  }

  @Override
  public IMediationInterstitialAd createInterstitialAd() {
    return new IMediationInterstitialAd() {
      String placement;

      @Override
      public void load(Context context, MediationAdapterConfiguration configuration, IMediationAdLoadListener listener) {
        placement = configuration.parameters.get("placementId");
        // No request is made; only noFill decides the answer, reported before load returns.
        if (noFill) {
          listener.onFailedToLoad(AdapterLoadError.NO_FILL, adNetwork + " has no ad for " + placement + ".");
        } else {
          listener.onLoaded();
        }
      }

      @Override
      public void show(Activity activity, IMediationAdShowListener listener) {
        // Only onClosed is reported, at once; nothing is displayed.
        listener.onClosed();
      }

      @Override
      public String getAdSourceInstance() {
        return placement;
      }
    };
  }
}

/*
 * Records the outcome of Unity SDK initialization on the shared UnityAdUnit. ready becomes true on
 * completion and false on failure, and showAds checks this flag before loading a Unity
 * interstitial.
 */
package advert;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityInitListener implements IUnityAdsInitializationListener {
    public final UnityAdUnit unityAd;
    public UnityInitListener(UnityAdUnit unityAd){ this.unityAd = unityAd; }

    @Override public final void onInitializationComplete(){
        unityAd.ready = true;
    }
    @Override public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message){
        unityAd.ready = false;
    }
}

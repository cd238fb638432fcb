/*
 * Reloads the Unity unit after each completed show so that another ad is ready for the next one.
 * Start, click and failure do nothing, so a failed show triggers no reload here.
 */
package advert;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class UnityShowListener implements IUnityAdsShowListener {
    public final UnityAdUnit unityAd;
    public UnityShowListener(UnityAdUnit unityAd){ this.unityAd = unityAd; }

    @Override public final void onUnityAdsShowStart(String placementId){}
    @Override public final void onUnityAdsShowClick(String placementId){}

    @Override public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message){}

    @Override public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state){
        unityAd.load();
    }
}

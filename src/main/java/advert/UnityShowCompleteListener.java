/*
 * After a Unity ad show, opens the stream through the callback's target, both on completion and on
 * failure, and reloads the unit only after a completion. callback must be a TaggedCallback whose
 * target is a StreamOpener, or the casts throw ClassCastException.
 */
package advert;

import com.google.android.exoplayer2.analytics.StreamOpener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class UnityShowCompleteListener implements IUnityAdsShowListener {
    public final UnityAdUnit unityAd;
    public final UnityAdUnit.UnityCallback callback;

    public UnityShowCompleteListener(UnityAdUnit unityAd, UnityAdUnit.UnityCallback callback){
        this.unityAd = unityAd;
        this.callback = callback;
    }

    @Override
    public final void onUnityAdsShowStart(String placementId){}

    @Override
    public final void onUnityAdsShowClick(String placementId){}

    /**
     * A show failure still notifies the callback, so the stream opens without the ad; it does not
     * reload.
     */
    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message){
        ((StreamOpener) ((TaggedCallback) callback).target).openStream();
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state){
        ((StreamOpener) ((TaggedCallback) callback).target).openStream();
        // The stream opens first and the next ad is requested afterward, so the following show can
        // find an ad already loaded.
        unityAd.load();
    }
}

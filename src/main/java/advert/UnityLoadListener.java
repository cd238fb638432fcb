/*
 * Receives Unity load results and ignores both outcomes, so a failed load is not retried from
 * here.
 */
package advert;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityLoadListener implements IUnityAdsLoadListener {
    @Override public final void onUnityAdsAdLoaded(String placementId){}
    @Override public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message){}
}

/*
 * Holds a Unity placement, an ad unit id and a ready flag that UnityInitListener sets. load
 * requests an ad for adUnitId. The constructor does not store appId or testMode.
 */
package advert;

import com.unity3d.ads.UnityAds;

public final class UnityAdUnit {
    public boolean ready = false;
    public String placement;
    public String adUnitId;

    public UnityAdUnit(String appId, String placement, String adUnitId, boolean testMode){
        this.placement = placement;
        this.adUnitId = adUnitId;
    }

    public final void load(){
        UnityAds.load(adUnitId, new UnityLoadListener());
    }

    public interface UnityCallback {}
}

/*
 * Toggles the layout that holds a Unity banner: VISIBLE when the banner loads and GONE when it
 * fails to load, so the container collapses instead of leaving an empty slot. Each override calls
 * the superclass first, and click and leave-application add nothing beyond that call.
 */
package advert;

import android.view.View;
import android.widget.LinearLayout;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public final class BannerVisibilityListener extends BannerView.Listener {
    public final LinearLayout container;
    public BannerVisibilityListener(LinearLayout c){ container = c; }

    @Override
    public final void onBannerLoaded(BannerView banner){
        super.onBannerLoaded(banner);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBannerClick(BannerView banner){
        super.onBannerClick(banner);
    }

    @Override
    public final void onBannerLeftApplication(BannerView banner){
        super.onBannerLeftApplication(banner);
    }

    @Override
    public final void onBannerFailedToLoad(BannerView banner, BannerErrorInfo err){
        super.onBannerFailedToLoad(banner, err);
        container.setVisibility(View.GONE);
    }
}

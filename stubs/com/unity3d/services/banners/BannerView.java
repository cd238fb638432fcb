// Stand-in for the Unity Ads banner view: a FrameLayout showing a plain "Ad" placeholder that
// reports loaded later on the main thread; no network.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class BannerView extends FrameLayout {
    public final String placementId;
    private Listener listener;

    /** Banner callbacks; each does nothing unless overridden. */
    public static class Listener {
        public void onBannerLoaded(BannerView banner) {}
        public void onBannerClick(BannerView banner) {}
        public void onBannerFailedToLoad(BannerView banner, BannerErrorInfo errorInfo) {}
        public void onBannerLeftApplication(BannerView banner) {}
    }

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(Listener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (listener != null) listener.onBannerLoaded(BannerView.this); }
        });
    }
}

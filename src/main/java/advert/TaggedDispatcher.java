/*
 * Routes many unrelated callbacks through one class, choosing behaviour by the interface method
 * called and, for get and invoke, by kind; target is cast to whatever that method needs. get
 * creates or returns player-related objects. setDisplay derives vsync timings from the display
 * refresh rate. onActivityResult answers a pending WebView camera request. onSdkInitialized and
 * showAds start banner and interstitial loading once the AppLovin SDK reports that it is ready. A
 * target of the wrong type for the method called throws ClassCastException.
 */
package advert;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.exoplayer2.extractor.r;
import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.h1;
import com.google.android.exoplayer2.j1;
import com.google.android.exoplayer2.l0;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.w0;
import com.telvitro.betwayZA.MainActivity;
import com.telvitro.betwayZA.WebFragment;

public final class TaggedDispatcher implements AppLovinSdk.SdkInitializationListener, l0.e, com.google.android.exoplayer2.util.p.a, com.google.android.exoplayer2.extractor.a.d, com.google.android.exoplayer2.decoder.h.a, com.google.android.exoplayer2.video.l.b.a, AdManager.BannerCallback, ActivityResultCallback, com.google.common.base.Supplier {

    /**
     * Chooses the branch in get (0, 1 or other) and in invoke (2, 3, 4 or other); the other
     * methods ignore it.
     */
    public final int kind;
    public final Object target;

    public TaggedDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Kind 0 creates a new object on every call, kind 1 returns one shared q instance, and any
        // other kind reads field z of an l0 target.
        switch (kind) {
            case 0:
                return new com.google.android.exoplayer2.m(((Context) target));
            case 1: {
                Context context = (Context) target;
                q instance;
                // Lazily create the shared instance
                synchronized (q.class) {
                    if (q.t == null) {
                        q.b builder = new q.b(context);
                        q.t = new q(builder.a, builder.b, builder.c, builder.d, builder.e, null);
                    }
                    instance = q.t;
                }
                return instance;
            }
            default:
                return ((l0) target).z;
        }
    }

    @Override
    public long a(long time) {
        // Passes the time straight to f on the r target, with no logic of its own.
        return ((r) target).f(time);
    }

    public void setDisplay(Display display) {
        com.google.android.exoplayer2.video.l helper = (com.google.android.exoplayer2.video.l) target;
        // A null display sets both fields to the same fixed negative value instead of real
        // timings, and logs a warning.
        if (display != null) {
            // Frame period in nanoseconds: at 60 Hz, 1e9 / 60 gives 16666666, and vsyncOffsetNs is 80%
            // of that, 13333332.
            helper.vsyncDurationNs = (long) (1E09 / display.getRefreshRate());
            // Example at 120 Hz: the duration is 1e9 / 120 = 8333333 ns and the offset is 8333333
            // * 80 / 100 = 6666666 ns. Multiplying before dividing keeps integer precision.
            helper.vsyncOffsetNs = (helper.vsyncDurationNs * 80L) / 100L;
            return;
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        helper.vsyncDurationNs = -9223372036854775807L;
        helper.vsyncOffsetNs = -9223372036854775807L;
    }

    @Override
    public void onActivityResult(Object result) {
        // result is the permission result. fragment.callback must be a TaggedCallback whose target
        // is the pending PermissionRequest.
        WebFragment fragment = (WebFragment) target;
        // result must be a non-null Boolean, or unboxing it throws.
        boolean granted = (Boolean) result;
        WebFragment.WebCallback callback = fragment.callback;
        PermissionRequest permissionRequest = (PermissionRequest) ((TaggedCallback) callback).target;
        // Only video capture is granted, and only on approval. A denial denies the request.
        if (granted) {
            // Only VIDEO_CAPTURE is granted, whatever other resources the WebView requested.
            permissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
        } else {
            permissionRequest.deny();
        }
        if (granted) {
            Toast.makeText(fragment.getContext(), "Camera pgranted", Toast.LENGTH_SHORT).show();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), "android.permission.CAMERA")) {
            Toast.makeText(fragment.getContext(), "Camera permission required", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getContext(), "Camera permission required", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void invoke(Object listener) {
        // Kind 2 wraps the h1 target with f0.k0 before passing it on, while kinds 3 and 4 pass
        // target cast to their own types. Any other kind casts target to
        // com.google.android.exoplayer2.text.c.
        switch (kind) {
            case 2:
                ((j1.c) listener).p0(f0.k0((h1) target));
                return;
            case 3:
                ((j1.c) listener).T((w0) target);
                return;
            case 4:
                ((j1.c) listener).m((com.google.android.exoplayer2.metadata.a) target);
                return;
            default:
                ((j1.c) listener).j((com.google.android.exoplayer2.text.c) target);
                return;
        }
    }

    /**
     * Here target is another TaggedDispatcher, and that dispatcher's own target must be a
     * MainActivity, because showAds casts it.
     */
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        ((TaggedDispatcher) target).showAds();
    }

    /**
     * Loads the banner first and then sets up at most one interstitial network based on adType.
     * Type 1 needs the MAX slot to be enabled, and type 2 needs Unity to be ready. Any other state
     * leaves only the banner.
     */
    public void showAds() {
        MainActivity activity = (MainActivity) target;
        AdManager.loadBanner(activity.bannerLayout, activity);
        if (AdManager.adType == 1 && AdManager.maxInterstitial.enabled) {
            AdManager.maxInterstitial.ad = new MaxInterstitialAd(AdManager.maxInterstitial.adUnitId, activity);
            AdManager.maxInterstitial.ad.loadAd();
            // InterstitialAdListener reloads the ad after each hide and retries failed loads with
            // backoff, keeping its count in the slot's retryCount.
            AdManager.maxInterstitial.ad.setListener(new InterstitialAdListener(AdManager.maxInterstitial));
        } else if (AdManager.adType == 2 && AdManager.unityAd.ready) {
            // ready is set by UnityInitListener, so this branch is skipped until Unity
            // initialization has completed.
            AdManager.unityAd.load();
        }
    }
}

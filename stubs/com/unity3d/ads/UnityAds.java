// Stand-in for the Unity Ads SDK: initialisation completes before initialize returns, loads
// succeed and a show of a loaded ad displays then completes, both reported later on the main
// thread; no network, nothing drawn.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    /** Tests only: the number of coming initialize calls that fail. */
    public static int failInits;
    /** Tests only: the number of coming shows of a loaded ad that fail. */
    public static int failShows;

    private static final Set<String> loaded = new HashSet<>();

    public enum UnityAdsInitializationError { INTERNAL_ERROR }
    /** No load fails here. */
    public enum UnityAdsLoadError {}
    public enum UnityAdsShowError { NOT_READY, INTERNAL_ERROR }
    public enum UnityAdsShowCompletionState { COMPLETED }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        if (failInits > 0) {
            failInits--;
            listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, "Initialization failed");
            return;
        }
        listener.onInitializationComplete();
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /** Uses up the placement's loaded ad; showing with none loaded fails with NOT_READY. */
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        final boolean wasLoaded = loaded.remove(placementId);
        final boolean fail = wasLoaded && failShows > 0;
        if (fail) failShows--;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!wasLoaded) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad loaded for " + placementId);
                } else if (fail) {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INTERNAL_ERROR, "Show failed");
                } else {
                    listener.onUnityAdsShowStart(placementId);
                    listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
                }
            }
        });
    }
}

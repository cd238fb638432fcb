// Stand-in for the AppLovin SDK's entry point: one instance, and an initialisation that completes
// later on the main thread (as the SDK reports it), with no network.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String provider) { }

    /**
     * The listener hears of the completed initialisation in a task posted to the main looper,
     * never before this call returns.
     */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { listener.onSdkInitialized(new AppLovinSdkConfiguration()); }
        });
    }
}

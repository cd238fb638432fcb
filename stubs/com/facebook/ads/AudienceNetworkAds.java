// Stand-in for the Facebook Audience Network SDK's entry point: initialisation has nothing to
// set up here (no network).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
        String getMessage();
    }

    public static void initialize(Context context) {}
}

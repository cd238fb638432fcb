package advert;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;

import com.google.android.exoplayer2.analytics.StreamOpener;
import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.j1;
import com.google.android.exoplayer2.mediacodec.q;
import com.google.android.exoplayer2.o0;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import api.ChannelAdapter;

/**
 * One class serves several unrelated callback interfaces. Each method casts target to the type its
 * interface needs, so a target of the wrong type fails with ClassCastException only when that
 * method is called.
 */
public final class CallbackAdapter implements InterstitialSlot.InterstitialCallback, Interpolator, com.google.android.exoplayer2.util.p.a, q.f, ChannelAdapter.ClickListener, IUnityAdsTokenListener {
    public final Object target;
    public CallbackAdapter(Object target){ this.target = target; }

    /**
     * Calls openStream() on the target whatever the flag says. The target must be a StreamOpener.
     */
    public final void onComplete(boolean shown) {
        ((StreamOpener) target).openStream();
    }

    // 1 or 0 from the codec check, -1 when the check throws
    @Override
    public final int b(Object codec) {
        o0 format = (o0) target;
        com.google.android.exoplayer2.mediacodec.m codecInfo = (com.google.android.exoplayer2.mediacodec.m) codec;
        // -1 is returned only when q.b is thrown. Any other exception propagates to the caller.
        int result = -1;
        try {
            result = codecInfo.e(format) ? 1 : 0;
        } catch (q.b e) {
        }
        return result;
    }

    @Override
    public final float getInterpolation(float t) {
        // Here target must be a String naming the easing curve, which Easing evaluates at t.
        return (float) Easing.getInterpolator((String) target).get(t);
    }

    @Override
    public final void invoke(Object listener) {
        // Here target must be an f0, and listener a j1.c.
        f0 player = (f0) target;
        ((j1.c) listener).K(player.N);
    }

    @Override
    public final void onUnityAdsTokenReady(String token) {
        IHeaderBiddingTokenFetchListener listener = (IHeaderBiddingTokenFetchListener) target;
        // Null and empty tokens both count as failure, so the listener never receives an empty
        // token.
        if (token != null && !token.isEmpty()) {
            listener.onHeaderBiddingTokenReceived(token);
        } else {
            listener.onHeaderBiddingTokenFailed(HeaderBiddingTokenError.NO_TOKEN, "Unity returned a null or empty token.");
        }
    }
}

package androidx.core.widget;

import com.unity3d.mediation.AbstractAdUnit;
import com.unity3d.mediation.utilities.Utils;

/**
 * Shrinker-merged runnable of the mediation SDK. Kind 5: an ad unit's first load step, waiting
 * until the SDK has initialized (target is the AbstractAdUnit). Kind 6: tells a load listener its
 * ad loaded (target is the AdLoadListener).
 */
public final class AdUnitLoadStep implements Runnable {
    public final Object target;
    public final int kind;

    public AdUnitLoadStep(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            AbstractAdUnit<?, ?, ?> adUnit = (AbstractAdUnit<?, ?, ?>) target;
            // The next step reads the SDK state itself, so a timed-out wait needs no handling here.
            adUnit.utils.awaitInitialization(adUnit.sdk, Utils.INITIALIZATION_WAIT_MS);
        } else {
            ((com.unity3d.mediation.ad.AdLoadListener) target).onAdLoaded();
        }
    }
}

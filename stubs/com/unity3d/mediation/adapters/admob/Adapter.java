// Stand-in for the AdMob mediation adapter: a plain StandInAdapter for ADMOB.
package com.unity3d.mediation.adapters.admob;

import com.unity3d.mediation.adapters.StandInAdapter;
import com.unity3d.mediation.mediationadapter.AdNetwork;

public final class Adapter extends StandInAdapter {
  public Adapter() {
    super(AdNetwork.ADMOB, "1.0.0", "20.0.0");
  }
}

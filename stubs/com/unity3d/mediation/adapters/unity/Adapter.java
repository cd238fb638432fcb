// Stand-in for the Unity Ads mediation adapter: a plain StandInAdapter for UNITY.
package com.unity3d.mediation.adapters.unity;

import com.unity3d.mediation.adapters.StandInAdapter;
import com.unity3d.mediation.mediationadapter.AdNetwork;

public final class Adapter extends StandInAdapter {
  public Adapter() {
    super(AdNetwork.UNITY, "1.0.0", "4.0.0");
  }
}

package com.unity3d.mediation.mediationadapter;

import java.util.EnumMap;
import java.util.Locale;

/**
 * Finds the adapters on the class path. Each ad network's adapter ships on its own and is found
 * by its class name, com.unity3d.mediation.adapters.&lt;network&gt;.Adapter.
 */
public enum MediationAdaptersManager {
  INSTANCE;

  public final EnumMap<AdNetwork, IMediationAdapter> adapters = new EnumMap<>(AdNetwork.class);

  /**
   * @throws IllegalArgumentException when no adapter for the network is on the class path
   */
  public synchronized IMediationAdapter getAdapterForAdNetwork(AdNetwork adNetwork) {
    if (adNetwork == null || adNetwork == AdNetwork.UNKNOWN) {
      throw new IllegalArgumentException("Unknown ad network.");
    }
    IMediationAdapter adapter = adapters.get(adNetwork);
    if (adapter == null) {
      String name = "com.unity3d.mediation.adapters." + adNetwork.name().toLowerCase(Locale.ROOT) + ".Adapter";
      try {
        adapter = (IMediationAdapter) Class.forName(name).getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException | ClassCastException e) {
        throw new IllegalArgumentException("No adapter for ad network " + adNetwork.name() + ".", e);
      }
      adapters.put(adNetwork, adapter);
    }
    return adapter;
  }

  /**
   * @return the adapter's summary, or null when the network is null, unknown or has no adapter
   */
  public AdapterSummary getInfoForAdNetwork(AdNetwork adNetwork) {
    try {
      return getAdapterForAdNetwork(adNetwork).getAdapterSummary();
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /**
   * @throws IllegalArgumentException when no adapter for the network is on the class path
   */
  public IMediationInitializationAdapter getInitializationAdapterForAdNetwork(AdNetwork adNetwork) {
    return getAdapterForAdNetwork(adNetwork).getInitializationAdapter();
  }
}

package com.unity3d.mediation.mediationadapter;

import advert.Strings;

import kotlin.jvm.internal.Intrinsics;

/**
 * The AdapterSummary data class that encapsulates the metadata information of an
 * ad mediation network and the attached adapter
 */
public final class AdapterSummary {
   /**
    * {@link com.unity3d.mediation.mediationadapter.AdNetwork} instance
    */
   public final AdNetwork adNetwork;

   /**
    * The version of the mediation adapter
    */
   public final String adapterSDKVersion;

   /**
    * The version of the ad network SDK
    */
   public final String adNetworkSDKVersion;

   /**
    * Creates an AdapterSummary instance
    * @param adNetwork The Ad Network
    * @param adapterSDKVersion The Adapter SDK version
    * @param adNetworkSDKVersion The Ad Network SDK version
    */
   public AdapterSummary(AdNetwork adNetwork, String adapterSDKVersion, String adNetworkSDKVersion) {
      Intrinsics.checkNotNullParameter(adNetwork, "adNetwork");
      Intrinsics.checkNotNullParameter(adapterSDKVersion, "adapterSDKVersion");
      Intrinsics.checkNotNullParameter(adNetworkSDKVersion, "adNetworkSDKVersion");
      this.adNetwork = adNetwork;
      this.adapterSDKVersion = adapterSDKVersion;
      this.adNetworkSDKVersion = adNetworkSDKVersion;
   }

   @Override
   public final int hashCode() {
      // The hash mixes all three fields with multiplier 31. Any field added to equals must also
      // feed the hash, or equal summaries could land in different buckets.
      int result = adNetwork.hashCode() * 31;
      int combined = Strings.hashMix(adapterSDKVersion, result, 31);
      return adNetworkSDKVersion.hashCode() + combined;
   }

   @Override
   public final String toString() {
      return new StringBuilder("AdapterSummary(adNetwork=").append(adNetwork).append(", adapterSDKVersion=").append(adapterSDKVersion)
            .append(", adNetworkSDKVersion=").append(adNetworkSDKVersion).append(')').toString();
   }

   @Override
   public final boolean equals(Object o) {
      // Same-instance shortcut; it skips the field comparisons.
      if (this == o) {
         return true;
      }
      if (!(o instanceof AdapterSummary)) {
         return false;
      }
      AdapterSummary other = (AdapterSummary) o;
      // The ad network is compared by identity, not equals(), so two distinct but equal AdNetwork
      // instances make the summaries unequal. The versions are compared through Intrinsics.areEqual.
      if (adNetwork != other.adNetwork) {
         return false;
      }
      if (!Intrinsics.areEqual(adapterSDKVersion, other.adapterSDKVersion)) {
         return false;
      }
      if (!Intrinsics.areEqual(adNetworkSDKVersion, other.adNetworkSDKVersion)) {
         return false;
      }
      return true;
   }
}

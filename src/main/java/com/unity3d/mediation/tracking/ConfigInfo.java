package com.unity3d.mediation.tracking;

/** The configuration fields that tracking and diagnostic events carry. */
public interface ConfigInfo {
  String getConfigurationResponseInstanceId();

  String getConfigVersion();

  String getWaterfallId();

  String getAbVariantId();

  /** The id diagnostics report the configuration response under. */
  String getTrackingId();
}

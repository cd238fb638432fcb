package com.unity3d.mediation;

/** What the app starts the SDK with. */
public final class SdkConfigurator {
  public final String gameId;

  public SdkConfigurator(String gameId) {
    this.gameId = gameId;
  }
}

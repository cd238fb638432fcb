package com.unity3d.mediation;

/** Told once the SDK has initialized. */
public interface IInitializationListener {
  void onInitializationComplete();
}

package com.unity3d.mediation;

/** The load and show state of an ad unit. */
public enum AdState {
  UNLOADED, LOADING, LOADED, SHOWING
}

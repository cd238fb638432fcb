package com.unity3d.mediation;

import com.unity3d.mediation.errors.LoadError;

/** A load that cannot go on, with the error its listener is told. */
public final class AdLoadException extends Exception {
  public final LoadError error;

  public AdLoadException(LoadError error, String message) {
    super(message);
    this.error = error;
  }
}

package com.unity3d.mediation;

import android.content.Context;

/** Gives the adapters it makes the app's context. */
public final class AdapterFactory {
  public final Context context;

  public AdapterFactory(Context context) {
    this.context = context;
  }
}

package com.unity3d.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's privacy consents, kept by the app in the "unity3d.mediation.privacy" preferences
 * (consent name to boolean), handed to adapters as they are.
 */
public final class DataPrivacy {
  private DataPrivacy() {
  }

  public static Map<String, Boolean> getPrivacySettings(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("unity3d.mediation.privacy", Context.MODE_PRIVATE);
    Map<String, Boolean> settings = new HashMap<>();
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      if (entry.getValue() instanceof Boolean) {
        settings.put(entry.getKey(), (Boolean) entry.getValue());
      }
    }
    return settings;
  }
}

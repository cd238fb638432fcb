package com.unity3d.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provides the SDK state and installation information.
 */
public interface SdkInfo {
  /**
   * Returns the current state of the SDK.
   * @return The current state of the SDK.
   */
  @NonNull
  String getSdkState();

  /**
   * This id can be null.
   * @return the installation id of the MediationSdk
   */
  @Nullable
  String getInstallationId();

  /**
   * Add a listener to be notified when the MediationSdk is initialized. If the
   * MediationSdk is already ready, this listener will be notified almost
   * immediately. However, if called before the SDK is ready, this listener will be
   * notified once the SDK is initialized successfully.
   * @param listener an IInitializationCallback to the listener notified when the MediationSdk is
   *             initialized.
   */
  void addInitializationListener(@NonNull IInitializationListener listener);
}

/*
 * Immutable value built by DeviceInfo.getDeviceData, holding the connectivity read at that call
 * plus the maker, model, API level and OS release; every field is final and set once by the
 * constructor.
 */
package com.unity3d.mediation.deviceinfo;

import advert.DeviceConnectivity;

/**
 * The device details sent with each diagnostic event.
 */
public final class DeviceData {
   public final DeviceConnectivity connectivityType;
   public final String make;
   public final String model;
   public final int apiLevel;
   public final String osVersion;

   public DeviceData(DeviceConnectivity connectivityType, String make, String model, int apiLevel, String osVersion) {
      this.connectivityType = connectivityType;
      this.make = make;
      this.model = model;
      this.apiLevel = apiLevel;
      this.osVersion = osVersion;
   }
}

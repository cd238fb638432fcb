package com.unity3d.mediation.deviceinfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import advert.DeviceConnectivity;

/**
 * Reads the SDK, app and device details that events carry.
 */
public final class DeviceInfo {
   public static final String SDK_VERSION = "1.0.0";

   public final Context context;

   public DeviceInfo(Context context) {
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
   }

   public String getSdkVersion() {
      return SDK_VERSION;
   }

   /**
    * Read afresh on each call, so the connectivity is the current one.
    */
   public DeviceData getDeviceData() {
      return new DeviceData(getConnectivity(), Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT, Build.VERSION.RELEASE);
   }

   /**
    * True when the app runs inside the Unity engine's player.
    */
   public boolean isMadeWithUnity() {
      try {
         Class.forName("com.unity3d.player.UnityPlayer");
         return true;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }

   /**
    * The app's version name, or null when the package cannot be read.
    */
   public String getAppVersion() {
      try {
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         return null;
      }
   }

   private DeviceConnectivity getConnectivity() {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
      if (info == null || !info.isConnected()) {
         return DeviceConnectivity.UNKNOWN;
      }
      switch (info.getType()) {
         case ConnectivityManager.TYPE_MOBILE:
            return DeviceConnectivity.CELLULAR;
         case ConnectivityManager.TYPE_WIFI:
            return DeviceConnectivity.WIFI;
         default:
            return DeviceConnectivity.UNKNOWN;
      }
   }
}

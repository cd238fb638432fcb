package com.unity3d.mediation.logger;

/**
 * The SDK's log, on java.util.logging under the package name of the SDK.
 */
public final class Logger {
   public static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("com.unity3d.mediation");

   private Logger() {
   }

   public static void fine(String message) {
      LOG.fine(message);
   }

   public static void info(String message) {
      LOG.info(message);
   }

   public static void warning(String message) {
      LOG.warning(message);
   }

   public static void severe(String message, Throwable thrown) {
      LOG.log(java.util.logging.Level.SEVERE, message, thrown);
   }
}

// Stand-in for the shrunk Kotlin-intrinsics helper that the shrinker merged under this name: the
// null check of an enum value coded as an int (0 codes null), handed on to
// kotlin.jvm.internal.Intrinsics.
package android.support.v4.media;

import kotlin.jvm.internal.Intrinsics;

public final class b {
   private b() {
   }

   public static void i(int value, String paramName) {
      if (value == 0) {
         Intrinsics.checkNotNullParameter(null, paramName);
      }
   }
}

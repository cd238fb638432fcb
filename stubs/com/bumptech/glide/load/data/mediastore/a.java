// Stand-in for the shrunk Kotlin-intrinsics helper that the shrinker merged under this name: the
// parameter null check, equality and string concatenation, handed on to kotlin.jvm.internal.Intrinsics.
package com.bumptech.glide.load.data.mediastore;

import kotlin.jvm.internal.Intrinsics;

public final class a {
   private a() {
   }

   /** Throws NullPointerException naming the parameter when value is null. */
   public static void l(Object value, String paramName) {
      Intrinsics.checkNotNullParameter(value, paramName);
   }

   /** Null-safe equality. */
   public static boolean g(Object first, Object second) {
      return Intrinsics.areEqual(first, second);
   }

   /** The two values joined as one string. */
   public static String t(String first, Object second) {
      return Intrinsics.stringPlus(first, second);
   }
}

// Stand-in for the shrunk names of kotlinx.coroutines helpers merged into this class: R = the state
// a cancellable resume stores, a = a new Job.
package com.bumptech.glide;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

public final class g {
   /** The result itself, or a q that carries onCancellation with it. */
   public static Object R(Object result, Function1<Throwable, Unit> onCancellation) {
      return onCancellation != null ? new kotlinx.coroutines.q(result, onCancellation) : result;
   }

   /** A new active job with no parent. */
   public static CoroutineContext a() {
      return new kotlinx.coroutines.y0(EmptyCoroutineContext.INSTANCE, true);
   }
}

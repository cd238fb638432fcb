// Stand-in for the shrunk names of Kotlin coroutine helpers merged into this class: u = intercepted,
// l = createCoroutineUnintercepted (both handed on to the Kotlin stdlib), R = the state a
// cancellable resume stores, a = a new Job.
package com.bumptech.glide;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class g {
   public static <T> Continuation<T> u(Continuation<T> continuation) {
      return IntrinsicsKt.intercepted(continuation);
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   public static Continuation<Unit> l(Function2 block, Object receiver, Continuation completion) {
      return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
   }

   /** The result itself, or a q that carries onCancellation with it. */
   public static Object R(Object result, Function1<Throwable, Unit> onCancellation) {
      return onCancellation != null ? new kotlinx.coroutines.q(result, onCancellation) : result;
   }

   /** A new active job with no parent. */
   public static CoroutineContext a() {
      return new kotlinx.coroutines.y0(EmptyCoroutineContext.INSTANCE, true);
   }
}

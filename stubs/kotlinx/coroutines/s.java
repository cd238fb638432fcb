// Stand-in for the shrunk kotlinx.coroutines helper that finds the undispatched completion of a
// continuation. No context here carries the undispatched marker, so there is none.
package kotlinx.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class s {
   public static c1 a(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
      return null;
   }
}

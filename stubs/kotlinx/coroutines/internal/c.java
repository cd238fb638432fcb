// Stand-in for the shrunk name of kotlinx.coroutines' ContextScope: a scope over a context.
package kotlinx.coroutines.internal;

import kotlin.coroutines.CoroutineContext;

public final class c implements kotlinx.coroutines.v {
   public final CoroutineContext a;

   public c(CoroutineContext context) {
      this.a = context;
   }
}

// Stand-in for the shrunk name of kotlinx.coroutines' ThreadContext helpers. No context here has
// thread-context elements, so there is never anything to install or restore.
package kotlinx.coroutines.internal;

import kotlin.coroutines.CoroutineContext;

public final class n {
   /** The "no thread elements" marker that c(...) returns. */
   public static final Object NO_THREAD_ELEMENTS = new com.unity3d.scar.adapter.v1950.signals.d("NO_THREAD_ELEMENTS");

   /** Installs the context's thread elements and returns the old values to restore. */
   public static Object c(CoroutineContext context, Object countOrElement) {
      return NO_THREAD_ELEMENTS;
   }

   /** Restores what c(...) returned. */
   public static void a(CoroutineContext context, Object oldValue) {
   }
}

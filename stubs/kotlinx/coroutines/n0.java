// Stand-in for the shrunk name of kotlinx.coroutines.Job: a context element under the key n0.b.a.
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public interface n0 extends CoroutineContext.Element {
   /** True while the job is active (neither finished nor cancelled). */
   boolean a();

   /** Why the job is no longer active: its failure, if any, is the cause. */
   CancellationException f();

   /** The context key of a job. */
   final class b implements CoroutineContext.Key<n0> {
      public static final b a = new b();
   }
}

// Stand-in for the shrunk name of kotlinx.coroutines' StandaloneCoroutine: a job that is also the
// continuation that completes it. It also serves as the plain job that com.bumptech.glide.g.a() makes.
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class y0 extends AbstractCoroutineContextElement implements n0, Continuation<Object> {
   /** The coroutine's context: the parent context with this job in it. */
   public final CoroutineContext coroutineContext;
   private final boolean active;
   private volatile boolean completed;
   private volatile Throwable failure;

   public y0(CoroutineContext parentContext, boolean active) {
      super(n0.b.a);
      this.coroutineContext = parentContext.plus(this);
      this.active = active;
   }

   @Override
   public CoroutineContext getContext() {
      return coroutineContext;
   }

   @Override
   public void resumeWith(Object result) {
      try {
         ResultKt.throwOnFailure(result);
      } catch (Throwable t) {
         failure = t;
      }
      completed = true;
   }

   @Override
   public boolean a() {
      return active && !completed;
   }

   @Override
   public CancellationException f() {
      CancellationException e = new CancellationException(completed ? "Job has completed" : "Job is active");
      e.initCause(failure);
      return e;
   }
}

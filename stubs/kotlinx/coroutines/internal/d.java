// Stand-in for the shrunk name of kotlinx.coroutines' DispatchedContinuation: a continuation that a
// dispatcher resumes; it runs with the state f and mode c (1 = cancellable) stored on it.
package kotlinx.coroutines.internal;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.a0;
import kotlinx.coroutines.n0;
import kotlinx.coroutines.q;

public final class d<T> implements Continuation<T>, Runnable {
   public final a0 d;
   public final Continuation<? super T> e;
   /** The state to resume with: a result, or a q with its cancellation handler. */
   public Object f;
   /** 1 when the job's cancellation is checked before resuming. */
   public int c;
   /** The thread-context count or element for internal.n (none here). */
   public Object countOrElement;

   public d(a0 dispatcher, Continuation<? super T> continuation) {
      this.d = dispatcher;
      this.e = continuation;
   }

   @Override
   public CoroutineContext getContext() {
      return e.getContext();
   }

   @Override
   @SuppressWarnings("unchecked")
   public void resumeWith(Object result) {
      if (d.p()) {
         f = result;
         c = 0;
         d.o(getContext(), this);
      } else {
         ((Continuation<Object>) e).resumeWith(result);
      }
   }

   @Override
   @SuppressWarnings("unchecked")
   public void run() {
      Object state = f;
      f = null;
      try {
         n0 job = c == 1 ? getContext().get(n0.b.a) : null;
         if (job != null && !job.a()) {
            Throwable cancellation = job.f();
            if (state instanceof q) {
               ((q) state).onCancellation.invoke(cancellation);
            }
            e.resumeWith(ResultKt.createFailure(cancellation));
         } else {
            ((Continuation<Object>) e).resumeWith(state instanceof q ? ((q) state).a : state);
         }
      } catch (Throwable t) {
         f(t, null);
      }
   }

   /** A throwable from resuming: handed to the thread's uncaught-exception handler. */
   public void f(Throwable exception, Throwable cause) {
      Thread thread = Thread.currentThread();
      thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
   }
}

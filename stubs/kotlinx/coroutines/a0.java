// Stand-in for the shrunk name of kotlinx.coroutines.CoroutineDispatcher, with DEFAULT as the
// default dispatcher (a daemon thread pool).
package kotlinx.coroutines;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

public class a0 extends AbstractCoroutineContextElement implements ContinuationInterceptor {
   public static final a0 DEFAULT = new a0(Executors.newCachedThreadPool(runnable -> {
      Thread thread = new Thread(runnable, "DefaultDispatcher");
      thread.setDaemon(true);
      return thread;
   }));

   private final Executor executor;

   public a0(Executor executor) {
      super(ContinuationInterceptor.Key);
      this.executor = executor;
   }

   /** Whether a continuation must be dispatched rather than resumed on the caller's stack. */
   public boolean p() {
      return true;
   }

   public void o(CoroutineContext context, Runnable block) {
      executor.execute(block);
   }

   @Override
   public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
      return new kotlinx.coroutines.internal.d<T>(this, continuation);
   }

   @Override
   public void releaseInterceptedContinuation(Continuation<?> continuation) {
   }
}

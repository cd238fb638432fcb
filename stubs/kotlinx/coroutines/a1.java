// Stand-in for the shrunk name of kotlinx.coroutines' thread-local EventLoop, as far as the
// unconfined queue goes: continuations resumed while a loop runs on this thread are queued and
// run by v().
package kotlinx.coroutines;

import java.util.ArrayDeque;

public final class a1 {
   private static final ThreadLocal<a1> LOOP = ThreadLocal.withInitial(a1::new);

   private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
   private int useCount;

   /** This thread's event loop. */
   public static a1 a() {
      return LOOP.get();
   }

   /** True while an unconfined loop runs on this thread. */
   public boolean u() {
      return useCount > 0;
   }

   public void s(kotlinx.coroutines.internal.d<?> task) {
      queue.addLast(task);
   }

   /** Starts a use of the loop (only unconfined uses occur here). */
   public void t(boolean unconfined) {
      useCount++;
   }

   /** Runs one queued task; false when there was none. */
   public boolean v() {
      Runnable task = queue.pollFirst();
      if (task == null) {
         return false;
      }
      task.run();
      return true;
   }

   public void q() {
      useCount--;
   }
}

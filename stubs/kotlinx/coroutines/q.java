// Stand-in for the shrunk name of kotlinx.coroutines' CompletedWithCancellation: a resume value with
// the handler to call if the job turns out to be cancelled.
package kotlinx.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class q {
   public final Object a;
   public final Function1<Throwable, Unit> onCancellation;

   public q(Object result, Function1<Throwable, Unit> onCancellation) {
      this.a = result;
      this.onCancellation = onCancellation;
   }
}

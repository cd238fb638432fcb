// Stand-in for the shrunk name of kotlinx.coroutines' UndispatchedCoroutine (only O() is called).
package kotlinx.coroutines;

public interface c1 {
   /** True when the saved thread context is to be put back now. */
   boolean O();
}

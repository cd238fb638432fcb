// Stand-in for the shrunk name of kotlinx.coroutines.CoroutineStart (read by ordinal).
package kotlinx.coroutines;

public enum w {
   DEFAULT
}

// Stand-in for the shrunk name of kotlinx.coroutines.CoroutineScope (only its type is used).
package kotlinx.coroutines;

public interface v {
}

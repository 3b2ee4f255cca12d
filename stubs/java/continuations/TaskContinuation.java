// Stand-in for kotlin.coroutines.Continuation under the name that the shrunk code uses.
package continuations;

public interface TaskContinuation extends kotlin.coroutines.Continuation<Object> {
}

// Stand-in for kotlinx.coroutines' LimitedDispatcher (internal in the library) as the library copy
// in app/stream/TaskRunner.java (its Worker, mode 2) uses it: j = the underlying dispatcher,
// L = obtainTaskOrDeallocateWorker. Nothing in the app builds one.
package g2;

public abstract class h_2 {
    public c2.t_2 j;

    public abstract Runnable L();
}

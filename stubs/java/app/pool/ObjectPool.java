// Stand-in for a pool whose drain runnable is copied in app/stream/DispatchTask.java (kind 11), as
// the library copy uses it; nothing in the app builds one.
package app.pool;

public interface ObjectPool {
    void drain();
}

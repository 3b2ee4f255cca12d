// Stand-in for the idle counter whose check is copied in app/stream/DispatchTask.java (kind 8),
// as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package idle;

public abstract class IdleTracker {
    public long idleMillis;
    public Host host;

    public abstract static class Host {
        public Object view;
    }
}

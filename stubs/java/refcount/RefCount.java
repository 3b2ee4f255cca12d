// Stand-in for a reference counter that stops a clock at zero (kind 15), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package refcount;

public abstract class RefCount {
    public int count;
    public Clock clock;

    public abstract static class Clock {
        public abstract void stop();
    }
}

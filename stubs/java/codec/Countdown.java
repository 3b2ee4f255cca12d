// Stand-in for the countdown latch whose tick is copied in app/stream/DispatchTask.java (kind 12),
// as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package codec;

public abstract class Countdown {
    public final Object lock = new Object();
    public boolean shutDown;
    public long remaining;
    public IllegalStateException error;

    public abstract void finish();
}

// Stand-in for the view flagged idle by app/stream/DispatchTask.java (kind 8), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package idle;

public abstract class OwnerView {
    public boolean idleReached;
}

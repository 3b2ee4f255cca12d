// Stand-in for a holder of one pending action (run at most once), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package activity;

public abstract class Deferred {
    public Runnable action;
}

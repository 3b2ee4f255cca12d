// Stand-in for the activity whose menu-refresh runnable is copied in app/stream/DispatchTask.java
// (kind 13), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package activity;

public abstract class ActivityHost {
    public abstract void invalidateOptionsMenu();
}

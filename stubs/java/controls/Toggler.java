// Stand-in for the view whose deactivate runnable is copied in app/stream/DispatchTask.java
// (kind 4), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package controls;

public interface Toggler {
    void setActive(boolean active);
}

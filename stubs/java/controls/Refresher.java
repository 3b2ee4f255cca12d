// Stand-in for the view whose refresh runnable is copied in app/stream/DispatchTask.java (kind 5),
// as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package controls;

public interface Refresher {
    void refresh();
}

// Stand-in for a task-failure callback (kind 10), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package tasks;

public interface TaskCallback {
    void onFailure(Throwable error);
}

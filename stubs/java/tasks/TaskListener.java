// Stand-in for a task-completion listener (kind 9), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package tasks;

public interface TaskListener {
    void onTaskComplete(int id);
}

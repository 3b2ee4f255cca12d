// Stand-in for a queued task whose completion runnable is copied in app/stream/DispatchTask.java
// (kind 9), as the library copy in app/stream/DispatchTask.java uses it; nothing in the app builds one.
package tasks;

import java.util.Collection;

public abstract class PendingTask {
    public boolean cancelled;
    public TaskListener listener;
    public int id;
    public Queue queue;

    public abstract static class Queue {
        public Collection pendingTasks;
    }
}

// Stand-in for kotlinx.coroutines.Job (the handle of a launched coroutine) under the name that the
// shrunk code uses.
package coroutines;

import kotlinx.coroutines.Job;

public class TaskHandle {
    public final Job job;

    public TaskHandle(Job job) {
        this.job = job;
    }
}

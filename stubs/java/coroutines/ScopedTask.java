// Stand-in for kotlinx.coroutines.Job under the second name that the shrunk code uses for it.
package coroutines;

import kotlinx.coroutines.Job;

public final class ScopedTask extends TaskHandle {
    public ScopedTask(Job job) {
        super(job);
    }
}

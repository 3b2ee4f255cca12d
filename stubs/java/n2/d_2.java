// Stand-in for okhttp's internal TaskRunner as the library copy in app/stream/TaskRunnable.java
// (its runnable, the default kind) uses it: c = awaitTaskToRun, a(runner, task) = runTask,
// j = logger, field a = the backend. Nothing in the app builds one.
package n2;

import java.util.logging.Logger;

public abstract class d_2 {
    public static final Logger j = Logger.getLogger(d_2.class.getName());

    public k2.i_2 a;

    public abstract a_2 c();

    public static void a(d_2 runner, a_2 task) {
        // Only runs the task once, without rescheduling by the returned delay.
        task.a();
    }
}

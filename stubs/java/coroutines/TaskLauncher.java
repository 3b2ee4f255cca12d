// Stand-in for kotlinx.coroutines launch and Job.cancel under the name that the shrunk code uses.
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class TaskLauncher {
    private TaskLauncher() {
    }

    /** launch; bit 1 of mask means the default (empty) context. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ScopedTask launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return new ScopedTask(BuildersKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block));
    }

    /** Job.cancel with no cause. */
    public static void cancel(TaskHandle task) {
        task.job.cancel(null);
    }
}

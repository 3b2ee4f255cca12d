// Stand-in for androidx.fragment's FragmentManager as the library copy in
// app/stream/TaskRunnable.java (kind 3, its commit runnable) uses it: z = execPendingActions
// (internal there); nothing in the app builds one.
package E;

public abstract class M_2 {
    public abstract boolean z(boolean allowStateLoss);
}

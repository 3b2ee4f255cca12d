// Stand-in for androidx.activity's ComponentActivity as the library copy in
// app/stream/TaskRunnable.java (kind 6, its back-press runnable) uses it: c = the call of the
// framework's onBackPressed; nothing in the app builds one.
package b;

public abstract class j_2 {
    public abstract void onBackPressedDefault();

    public static void c(j_2 activity) {
        activity.onBackPressedDefault();
    }
}

// Stand-in for okhttp's internal Task as the library copy in app/stream/TaskRunnable.java uses it:
// c = queue, a = runOnce.
package n2;

public abstract class a_2 {
    public c_2 c;

    public abstract long a();
}

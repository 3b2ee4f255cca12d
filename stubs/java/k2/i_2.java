// Stand-in for okhttp's internal TaskRunner.RealBackend as the library copy in
// app/stream/TaskRunnable.java uses it: a = its executor.
package k2;

public abstract class i_2 {
    public Object a;
}

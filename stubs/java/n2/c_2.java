// Stand-in for okhttp's internal TaskQueue as the library copy in app/stream/TaskRunnable.java uses
// it: a = its TaskRunner.
package n2;

public abstract class c_2 {
    public d_2 a;
}

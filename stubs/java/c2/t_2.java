// Stand-in for kotlinx.coroutines' CoroutineDispatcher as the library copy in
// app/stream/TaskRunner.java uses it: J = isDispatchNeeded, I = dispatch.
package c2;

public abstract class t_2 {
    public abstract boolean J();

    public abstract void I(g2.h_2 context, Runnable block);
}

// Stand-in for the empty runnable media3 adds with a surface to its sync group.
package S0;

public final class D_2 implements Runnable {
    @Override
    public void run() {
    }
}

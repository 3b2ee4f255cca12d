// Stand-in for androidx.fragment's Fragment as the library copy in app/stream/TaskRunnable.java
// (kind 2, the postponed-transition runnable) uses it: J = mAnimationInfo, g = ensureAnimationInfo
// (both internal there); nothing in the app builds one.
package E;

public abstract class s_2 {
    public Object J;

    public abstract Object g();
}

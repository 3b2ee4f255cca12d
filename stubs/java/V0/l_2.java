// Stand-in for RecyclerView's FastScroller (package-private in the library) as the library copy in
// app/stream/TaskRunnable.java (kind 4, its hide runnable) uses it: A = mAnimationState,
// z = mShowHideAnimator. Nothing in the app builds one.
package V0;

import android.animation.ValueAnimator;

public abstract class l_2 {
    public int A;
    public ValueAnimator z;
}

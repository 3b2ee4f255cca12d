// Stand-in for androidx.lifecycle's LifecycleOwnerKt (lifecycleScope) under the name that the shrunk code uses.
package G;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

public final class G_2 {
    private G_2() {
    }

    public static LifecycleCoroutineScope e(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}

// Stand-in for new SurfaceSyncGroup(name) under the name that the shrunk code uses.
package S0;

import android.window.SurfaceSyncGroup;

public final class y_2 {
    private y_2() {
    }

    public static SurfaceSyncGroup a() {
        return new SurfaceSyncGroup("sync");
    }
}

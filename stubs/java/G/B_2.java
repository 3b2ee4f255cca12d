// Stand-in for new SurfaceControl.Transaction() under the name that the shrunk code uses.
package G;

import android.view.SurfaceControl;

public final class B_2 {
    private B_2() {
    }

    public static SurfaceControl.Transaction f() {
        return new SurfaceControl.Transaction();
    }
}

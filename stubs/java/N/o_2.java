// Stand-in for AttachedSurfaceControl.applyTransactionOnDraw under the name that the shrunk code uses.
package N;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public final class o_2 {
    private o_2() {
    }

    public static void v(AttachedSurfaceControl surfaceControl, SurfaceControl.Transaction transaction) {
        surfaceControl.applyTransactionOnDraw(transaction);
    }
}

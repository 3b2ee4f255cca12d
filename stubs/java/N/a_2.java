// Stand-in for media3's Assertions.checkState and Log.e under the name that the shrunk code uses.
package N;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void k(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void q(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

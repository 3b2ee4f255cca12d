// Stand-in for media3's Util as the library copy app/sync/ImportLauncher.java uses it.
package N;

import androidx.media3.common.util.Util;

public class A_2 {
    /** Util.SDK_INT */
    public static final int a = Util.SDK_INT;
}

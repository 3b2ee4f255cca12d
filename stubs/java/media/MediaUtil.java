// Stand-in for media3's Util (SDK_INT, usToMs) under the name that the shrunk code uses.
package media;

import androidx.media3.common.util.Util;

public final class MediaUtil {
    public static final int sdkInt = Util.SDK_INT;

    private MediaUtil() {
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }
}

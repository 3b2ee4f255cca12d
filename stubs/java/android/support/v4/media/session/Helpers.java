// Stand-in for kotlin.ranges.RangesKt.until under the name that the shrunk code uses.
package android.support.v4.media.session;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class Helpers {
    private Helpers() {
    }

    public static IntRange until(int from, int to) {
        return RangesKt.until(from, to);
    }
}

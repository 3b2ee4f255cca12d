// Stand-in for kotlin.Unit under the name that the shrunk code uses.
package G1;

import kotlin.Unit;

public final class j_2 {
    public static final Unit c = Unit.INSTANCE;

    private j_2() {
    }
}

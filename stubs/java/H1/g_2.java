// Stand-in for kotlin.collections.ArraysKt under the name that the shrunk code uses.
package H1;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class g_2 {
    private g_2() {
    }

    /** filterNotNull(Array) */
    public static List l0(Object[] array) {
        return ArraysKt.filterNotNull(array);
    }

    /** indexOf(IntArray, element) */
    public static int m0(int[] array, int element) {
        return ArraysKt.indexOf(array, element);
    }
}

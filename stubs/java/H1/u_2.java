// Stand-in for kotlin.collections.MapsKt under the name that the shrunk code uses.
package H1;

import java.util.Map;


public final class u_2 {
    private u_2() {
    }

    /** mapCapacity(expectedSize), published only for inlining: the capacity HashMap needs. */
    public static int L(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    /** toMap(Iterable of Pair); the pairs may also be the stand-in base.Pair2. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Map O(Iterable pairs) {
        java.util.LinkedHashMap map = new java.util.LinkedHashMap();
        for (Object pair : pairs) {
            if (pair instanceof base.Pair2) {
                map.put(((base.Pair2) pair).first, ((base.Pair2) pair).second);
            } else {
                map.put(((kotlin.Pair) pair).getFirst(), ((kotlin.Pair) pair).getSecond());
            }
        }
        return map;
    }
}

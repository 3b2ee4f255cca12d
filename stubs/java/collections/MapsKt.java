// Stand-in for kotlin.collections.MapsKt under the name that the shrunk code uses.
package collections;

import java.util.Map;

import tuples.Pair2;

public final class MapsKt {
    private MapsKt() {
    }

    /** The initial capacity of a hash map meant to hold expectedSize entries. */
    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    /** putAll(pairs): each pair's first is the key, second the value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putAll(Map map, Pair2[] pairs) {
        for (Pair2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}

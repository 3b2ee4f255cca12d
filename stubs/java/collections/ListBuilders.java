// Stand-in for kotlin.collections.CollectionsKt.listOf under the name that the shrunk code uses.
package collections;

import java.util.List;

public final class ListBuilders {
    private ListBuilders() {
    }

    public static List of(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}

// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10) (published
// only for inlining) under the name that the shrunk code uses.
package collections;

import java.util.Collection;

public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeHint(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}

// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10) (published
// only for inlining) under the name that the shrunk code uses.
package H1;

import java.util.Collection;

public final class IterablesKt {
    private IterablesKt() {
    }

    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}

// Stand-in for kotlin.collections.CollectionsKt.plus under the name that the shrunk code uses.
package collections;

import java.util.Collection;
import java.util.List;

public final class CollectionsPlusKt {
    private CollectionsPlusKt() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List plus(Collection collection, Iterable elements) {
        return kotlin.collections.CollectionsKt.plus(collection, elements);
    }
}

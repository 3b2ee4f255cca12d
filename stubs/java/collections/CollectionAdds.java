// Stand-in for kotlin.collections.CollectionsKt.addAll(collection, elements) under the name that the
// shrunk code uses (arguments swapped).
package collections;

import java.util.Collection;

public final class CollectionAdds {
    private CollectionAdds() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean addAll(Iterable elements, Collection collection) {
        return kotlin.collections.CollectionsKt.addAll(collection, elements);
    }
}

// Stand-in for kotlin.collections.CollectionsKt.addAll(collection, elements) under the name that the
// shrunk code uses (arguments swapped).
package H1;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class o_2 {
    private o_2() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean Z(Iterable elements, Collection collection) {
        return CollectionsKt.addAll(collection, elements);
    }
}

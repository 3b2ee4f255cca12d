// Stand-in for kotlin.collections.CollectionsKt under the name that the shrunk code uses.
package H1;

import java.util.List;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static List listOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}

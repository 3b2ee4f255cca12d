// Stand-in for kotlin.collections.CollectionsKt under the name that the shrunk code uses.
package H1;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class i_2 {
    private i_2() {
    }

    /** firstOrNull(List) */
    public static Object d0(List list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** getOrNull(List, index), arguments swapped. */
    public static Object e0(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** sortedWith(Iterable, Comparator) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List o0(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** distinct(Iterable) */
    public static List a0(Iterable iterable) {
        return CollectionsKt.distinct(iterable);
    }

    /** take(Iterable, n) */
    public static List p0(Iterable iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /** joinToString with the separator (and, when given, prefix, postfix and transform). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String h0(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }
}

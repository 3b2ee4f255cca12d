// Stand-in for kotlin.collections.CollectionsKt under the name that the shrunk code uses.
package collections;

import java.util.Comparator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IterableOps {
    private IterableOps() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator);
    }

    /** joinToString; null separator, prefix and postfix take the defaults ", ", "" and "". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(iterable, separator == null ? ", " : separator,
                prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }
}

// Stand-in for kotlin.collections.CollectionsKt under the name that the shrunk code uses.
package H1;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    private j_2() {
    }

    /** listOf(vararg elements) */
    public static List U(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** throwIndexOverflow() */
    public static void W() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}

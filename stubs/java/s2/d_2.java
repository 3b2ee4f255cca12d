// Stand-in for library members that the shrunk code calls under the merged name s2.d_2 (Result,
// coroutine context), and the base of the cache states Cached and NotLoaded.
package s2;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

public abstract class d_2 {
    public d_2(int kind) {
    }

    public static void N(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static CoroutineContext E(CoroutineContext left, CoroutineContext right) {
        return left.plus(right);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int i(Comparable first, Comparable second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }

    public static Object j(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** ComparisonsKt.compareBy(vararg selectors) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static java.util.Comparator h(kotlin.jvm.functions.Function1... selectors) {
        return kotlin.comparisons.ComparisonsKt.compareBy(selectors);
    }

    /** CollectionsKt.listOf(element) */
    public static java.util.List z(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** okhttp's MediaType.get(String) */
    public static okhttp3.MediaType u(String mediaType) {
        return okhttp3.MediaType.get(mediaType);
    }
}

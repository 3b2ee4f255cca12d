/*
 * Wraps a CachedFetchFunction as a java.util.function.BiFunction: apply passes both arguments to
 * the Kotlin Function2 and casts its result to kotlin.Pair, so a non-Pair result fails with
 * ClassCastException.
 */
package app.stream;

import java.util.function.BiFunction;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionAdapter implements BiFunction {
    public final Function2 function;

    public FunctionAdapter(CachedFetchFunction combiner) {
        this.function = combiner;
    }

    @Override
    public final Object apply(Object key, Object current) {
        Intrinsics.checkNotNullParameter(this.function, "$tmp0");
        return (Pair) this.function.invoke(key, current);
    }
}

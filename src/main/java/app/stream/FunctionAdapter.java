package app.stream;

import java.util.function.BiFunction;

public final class FunctionAdapter implements BiFunction {
    public final kotlin.jvm.functions.Function2 function;

    public FunctionAdapter(CachedFetchFunction combiner) {
        this.function = combiner;
    }

    /**
     * Passes both arguments to the wrapped function and casts its result.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        U1.h_2.e(this.function, "$tmp0");
        return (G1.e) this.function.invoke(obj, obj2);
    }
}

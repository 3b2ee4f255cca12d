// Stand-in for kotlin standard-library members under the name that the shrunk code uses:
// ResultKt.createFailure (the failure is the stand-in base.Failure) and CollectionsKt.listOf.
package util;

import java.util.List;

public final class StdlibHelpers {
    private StdlibHelpers() {
    }

    public static Object createFailure(Throwable exception) {
        return new base.Failure(exception);
    }

    public static List listOf(int element) {
        return kotlin.collections.CollectionsKt.listOf(Integer.valueOf(element));
    }
}

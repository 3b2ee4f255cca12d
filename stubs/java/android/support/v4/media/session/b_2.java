// Stand-in for library members that the shrunk code calls under the merged name b_2 (closing a
// resource after a block, as Kotlin's use does).
package android.support.v4.media.session;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class b_2 {
    private b_2() {
    }

    public static void k(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}

// Stand-in for library members that the code here calls under the merged name b_2 (closing a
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

    /** ViewBindings.findChildViewById. */
    public static <T extends android.view.View> T z(android.view.View root, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(root, id);
    }

    /** RangesKt.coerceIn. */
    public static float n(float value, float minimum, float maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** RangesKt.coerceAtLeast. */
    public static long l(long value, long minimum) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, minimum);
    }

    /** RangesKt.coerceIn. */
    public static int o(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** RangesKt.coerceIn. */
    public static long p(long value, long minimum, long maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** RangesKt.until. */
    public static kotlin.ranges.IntRange c0(int from, int to) {
        return kotlin.ranges.RangesKt.until(from, to);
    }

    /** okhttp's TaskLogger log (private there), for the stand-in task types of TaskRunnable's copy. */
    public static void e(n2.a_2 task, n2.c_2 queue, String message) {
        n2.d_2.j.fine(queue + " " + message + ": " + task);
    }

    /** okhttp's TaskLogger formatDuration. */
    public static String B(long ns) {
        return okhttp3.internal.concurrent.TaskLoggerKt.formatDuration(ns);
    }

    /** ArraysKt.copyOfRangeToIndexCheck: throws unless toIndex is within size. */
    public static void u(int toIndex, int size) {
        kotlin.collections.ArraysKt.copyOfRangeToIndexCheck(toIndex, size);
    }
}

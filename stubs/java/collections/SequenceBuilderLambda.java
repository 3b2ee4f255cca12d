// Stand-in for the suspend block of kotlin's SlidingWindowKt.windowedIterator (internal in the
// standard library) as app/stream/RowLoader.java builds it for chunked(4): it holds the source.
package collections;

import java.util.Iterator;

public final class SequenceBuilderLambda {
    public final Iterator source;

    /**
     * The completion argument is ignored here.
     */
    public SequenceBuilderLambda(Iterator source, Object completion) {
        this.source = source;
    }
}

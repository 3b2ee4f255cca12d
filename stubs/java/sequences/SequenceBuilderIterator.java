// Stand-in for kotlin.sequences.SequenceBuilderIterator (internal in the standard library) as
// app/stream/RowLoader.java uses it for chunked(4): it yields the source's items in lists of four.
package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class SequenceBuilderIterator implements Iterator<List> {
    /** The block the builder runs (see util.ThreadHelpers.createCoroutineUnintercepted). */
    public Object nextStep;

    private Iterator source() {
        return ((collections.SequenceBuilderLambda) nextStep).source;
    }

    @Override
    public boolean hasNext() {
        return nextStep != null && source().hasNext();
    }

    @Override
    public List next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        List chunk = new ArrayList(4);
        // Reads the source directly; the library resumes a coroutine.
        Iterator source = source();
        while (chunk.size() < 4 && source.hasNext()) {
            chunk.add(source.next());
        }
        return chunk;
    }
}

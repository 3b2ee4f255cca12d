// Stand-in for kotlin.sequences.TakeSequence (internal in the standard library) under the name that
// the shrunk code uses: the first count items of a sequence.
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class LimitedSequence<T> implements Sequence<T> {
    private final Sequence<T> taken;

    public LimitedSequence(Sequence<T> sequence, int count) {
        this.taken = SequencesKt.take(sequence, count);
    }

    @Override
    public Iterator<T> iterator() {
        return taken.iterator();
    }
}

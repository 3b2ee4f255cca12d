// Stand-in for kotlin.sequences.DropTakeSequence (internal in the standard library) under the name
// that the shrunk code uses: a sequence that can be cut to its first n items itself.
package sequences;

import kotlin.sequences.Sequence;

public interface LimitableSequence<T> extends Sequence<T> {
    Sequence<T> take(int n);
}

// Stand-in for kotlin.ranges.IntProgression under the name that the code here uses: the ints from
// first to last by step, also readable as a random-access list.
package ranges;

import java.util.AbstractList;
import java.util.RandomAccess;

public class IntProgression extends AbstractList<Integer> implements RandomAccess {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int first, int last, int step) {
        // Negative steps throw too; Kotlin throws only on zero.
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public int size() {
        return last < first ? 0 : (last - first) / step + 1;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
        return first + index * step;
    }

    @Override
    public java.util.Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}

// Stand-in for the read-only List view of an int array that kotlin.collections.ArraysKt.asList(int[])
// returns (an internal anonymous class) under the name that the shrunk code uses.
package H1;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

import kotlin.collections.ArraysKt;

public final class h_2 extends AbstractList<Integer> implements RandomAccess {
    private final List<Integer> list;

    public h_2(int[] array) {
        this.list = ArraysKt.asList(array);
    }

    @Override
    public Integer get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}

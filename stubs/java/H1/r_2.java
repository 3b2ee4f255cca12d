// Stand-in for kotlin.collections.EmptyList (internal to the standard library) under the name that
// the shrunk code uses: the shared empty, read-only list h. Its other names hand on to this one.
package H1;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings("rawtypes")
public class r_2 extends AbstractList implements RandomAccess, Serializable {
    public static final r_2 h = new r_2();

    protected r_2() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "[]";
    }
}

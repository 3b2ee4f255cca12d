// Stand-in for kotlin.collections.EmptyIterator (internal in the standard library) under the name
// that the code here uses.
package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Only an Iterator here; Kotlin's EmptyIterator is a ListIterator.
 */
public final class EmptyIterator implements Iterator<Object> {
    public static final EmptyIterator INSTANCE = new EmptyIterator();

    private EmptyIterator() {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}

// Stand-in for guava's values() view of a multimap (kind 0) as the library copy app/sync/ImportLauncher.java uses it.
package s1;

import java.util.AbstractCollection;
import java.util.Iterator;

public class o_2 extends AbstractCollection<Object> {
    private final X_2 multimap;

    public o_2(int kind, X_2 multimap) {
        this.multimap = multimap;
    }

    @Override
    public Iterator<Object> iterator() {
        return multimap.multimap.values().iterator();
    }

    @Override
    public int size() {
        return multimap.multimap.size();
    }
}

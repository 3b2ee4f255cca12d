// Stand-in for guava's ListMultimap (as built by MultimapBuilder) as the library copy app/sync/ImportLauncher.java uses it.
package s1;

import com.google.common.collect.ListMultimap;

public class X_2 {
    final ListMultimap<Object, Object> multimap;
    /** The cached values() view; null until the copy fills it. */
    public o_2 i;

    X_2(ListMultimap<Object, Object> multimap) {
        this.multimap = multimap;
    }

    /** put */
    public boolean f(Object key, Object value) {
        return multimap.put(key, value);
    }
}

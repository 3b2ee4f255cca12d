// Stand-in for guava's ImmutableList as the library copy app/sync/ImportLauncher.java uses it.
package s1;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;
import java.util.Collection;

public abstract class I_2 extends AbstractList<Object> {
    final ImmutableList<Object> list;

    I_2(ImmutableList<Object> list) {
        this.list = list;
    }

    /** builder */
    public static F_2 i() {
        return new F_2();
    }

    /** copyOf */
    public static I_2 j(Collection elements) {
        // Always wraps a new list, whereas guava's copyOf may hand back an immutable argument as
        // is.
        return new b0(ImmutableList.copyOf((Collection<Object>) elements));
    }

    /** of */
    public static I_2 m() {
        return new b0(ImmutableList.of());
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}

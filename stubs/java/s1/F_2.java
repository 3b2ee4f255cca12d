// Stand-in for guava's ImmutableList.Builder as the library copy app/sync/ImportLauncher.java uses it.
package s1;

import com.google.common.collect.ImmutableList;

public class F_2 {
    private final ImmutableList.Builder<Object> builder = ImmutableList.builder();

    F_2() {
    }

    /** add */
    public F_2 c(Object element) {
        builder.add(element);
        return this;
    }

    /** build */
    public b0 h() {
        return new b0(builder.build());
    }
}

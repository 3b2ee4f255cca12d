// Stand-in for guava's RegularImmutableList as the library copy app/sync/ImportLauncher.java uses it.
package s1;

import com.google.common.collect.ImmutableList;

public class b0 extends I_2 {
    b0(ImmutableList<Object> list) {
        super(list);
    }
}

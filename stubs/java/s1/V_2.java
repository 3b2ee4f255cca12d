// Stand-in for guava's MultimapBuilder (treeKeys, then arrayListValues) as the library copy app/sync/ImportLauncher.java uses it.
package s1;

import com.google.common.collect.MultimapBuilder;

import java.util.Comparator;

public class V_2 {
    private final MultimapBuilder.MultimapBuilderWithKeys<Object> keys;
    private MultimapBuilder.ListMultimapBuilder<Object, Object> values;

    /** MultimapBuilder.treeKeys(comparator) */
    public V_2(Comparator comparator) {
        keys = MultimapBuilder.treeKeys(comparator);
    }

    /** arrayListValues */
    public V_2 a() {
        values = keys.arrayListValues();
        return this;
    }

    /** build */
    public X_2 h() {
        return new X_2(values.build());
    }
}

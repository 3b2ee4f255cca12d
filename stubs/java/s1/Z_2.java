// Stand-in for guava's NaturalOrdering as the library copy app/sync/ImportLauncher.java uses it.
package s1;

import com.google.common.collect.Ordering;

import java.util.Comparator;

public class Z_2 {
    /** Ordering.natural() */
    public static final Comparator h = Ordering.natural();
}

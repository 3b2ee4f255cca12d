// Stand-in for kotlin.ranges.IntRange under the name that the code here uses.
package ranges;

public class IntRange extends IntProgression {
    /**
     * Takes any positive step; Kotlin's IntRange always steps by 1.
     */
    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }
}

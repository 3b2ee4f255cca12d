// Stand-in for kotlin.ranges.IntRange under the name that the shrunk code uses (first..last).
package Y1;

public final class IntRange {
    public final int first;
    public final int last;

    public IntRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public kotlin.ranges.IntRange toRange() {
        return new kotlin.ranges.IntRange(first, last);
    }
}

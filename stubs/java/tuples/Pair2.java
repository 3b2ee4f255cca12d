// Stand-in for kotlin.Pair (its fields first and second) under the name that the shrunk code uses.
package tuples;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

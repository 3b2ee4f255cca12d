// Stand-in for kotlin.Pair under the name that the shrunk code uses: h = first, i = second.
package G1;

public final class e {
    public final Object h;
    public final Object i;

    public e(Object first, Object second) {
        this.h = first;
        this.i = second;
    }

    @Override
    public String toString() {
        return "(" + h + ", " + i + ")";
    }
}

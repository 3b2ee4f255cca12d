// Stand-in for kotlin.Pair under the name that the shrunk code uses (the same pair as base.Pair).
package G1;

public class Pair extends base.Pair {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}

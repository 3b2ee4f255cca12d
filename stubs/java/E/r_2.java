// Stand-in for kotlin.NoWhenBranchMatchedException under the name that the shrunk code uses.
package E;

public class r_2 extends kotlin.NoWhenBranchMatchedException {
    public r_2() {
    }
}

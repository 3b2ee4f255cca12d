// Stand-in for kotlin.NoWhenBranchMatchedException under the name that the shrunk code uses.
package E;

public class NoWhenBranchMatchedException extends kotlin.NoWhenBranchMatchedException {
    public NoWhenBranchMatchedException() {
    }
}

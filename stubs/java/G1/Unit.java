// Stand-in for kotlin.Unit under the name that the shrunk code uses.
package G1;

public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}

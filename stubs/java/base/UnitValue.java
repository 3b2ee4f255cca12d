// Stand-in for kotlin.Unit under the name that the shrunk code uses; the shrunk code only returns
// INSTANCE as the "no value" result of blocks whose result nobody reads.
package base;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

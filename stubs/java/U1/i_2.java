// Stand-in for kotlin.jvm.internal.Lambda under the name that the shrunk code uses.
package U1;

public abstract class i_2 extends kotlin.jvm.internal.Lambda<Object> {
    public i_2(int arity) {
        super(arity);
    }
}

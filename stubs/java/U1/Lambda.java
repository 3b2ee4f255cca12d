// Stand-in for kotlin.jvm.internal.Lambda under the name that the shrunk code uses.
package U1;

public abstract class Lambda extends kotlin.jvm.internal.Lambda {
    public Lambda(int arity) {
        super(arity);
    }
}

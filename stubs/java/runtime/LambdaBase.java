// Stand-in for kotlin.jvm.internal.Lambda under the name that the shrunk code uses.
package runtime;

public abstract class LambdaBase extends kotlin.jvm.internal.Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}

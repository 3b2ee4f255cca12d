// Stand-in for kotlin.jvm.functions.Function2 (the type of a suspend block taking a receiver)
// under the name that the shrunk code uses.
package functions;

public interface SuspendFunction2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}

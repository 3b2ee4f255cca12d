// Stand-in for kotlin.jvm.functions.Function0 under the name that the shrunk code uses.
package functions;

public interface Function0 extends kotlin.jvm.functions.Function0 {
}

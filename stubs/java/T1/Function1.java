// Stand-in for kotlin.jvm.functions.Function1 under the name that the shrunk code uses.
package T1;

public interface Function1 extends kotlin.jvm.functions.Function1 {
}

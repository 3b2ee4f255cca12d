// Stand-in for kotlin.jvm.functions.Function2 under the name that the shrunk code uses.
package T1;

public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}

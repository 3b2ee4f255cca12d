// Stand-in for kotlin.jvm.functions.Function0 under the name that the shrunk code uses.
package functions;

public interface OnPassCallback extends kotlin.jvm.functions.Function0<Object> {
}

// Stand-in for kotlin.jvm.functions.Function0 (a callback without arguments) under the name that the
// shrunk code uses.
package callback;

import kotlin.jvm.functions.Function0;

public interface OnPassCallback extends Function0<Object> {
}

// Stand-in for code the shrinker outlined under the name common.CodegenUtil: data-class hash and
// toString steps, and media3's Log.w with a message built from a prefix and a number.
package common;

import androidx.media3.common.util.Log;

public final class CodegenUtil {
    private CodegenUtil() {
    }

    /** (hash + value.hashCode()) * multiplier */
    public static int hashWith(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static String finish(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void warn(int value, String prefix, String tag) {
        Log.w(tag, prefix + value);
    }
}

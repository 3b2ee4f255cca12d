// Stand-in for the string concatenations that the shrinker outlined under the name C.a_2.
package C;

public final class a_2 {
    private a_2() {
    }

    public static String e(int value, String prefix) {
        return prefix + value;
    }

    public static String w(String left, String right) {
        return left + right;
    }

    /** One data-class hash step: (hash + value.hashCode()) * multiplier. */
    public static int c(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** One data-class hash step: (hash + Integer.hashCode(value)) * multiplier. */
    public static int a(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** One data-class hash step: (hash + Boolean.hashCode(value)) * multiplier. */
    public static int b(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static String d(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    /** builder.append(value).append(suffix).toString() */
    public static String k(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}

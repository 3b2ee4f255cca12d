// Stand-in for string concatenations that the shrinker outlined under the name strings.StringJoins.
package strings;

public final class StringJoins {
    private StringJoins() {
    }

    /** prefix + value + suffix */
    public static String around(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder startBuilder(String a, int b, String c, int d, String e) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }
}

// Stand-in for the string concatenations that the shrinker outlined, under the name that the shrunk
// code uses.
package strings;

public final class StringConcat {
    private StringConcat() {
    }

    /** prefix + value + suffix */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** A builder holding first + a + second + b + third, to be continued by the caller. */
    public static StringBuilder builder(String first, int a, String second, int b, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }
}

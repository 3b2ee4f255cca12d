// Stand-in for a string concatenation that the shrinker outlined under the name format.NameFormat.
package format;

public final class NameFormat {
    private NameFormat() {
    }

    public static String format(int value, String prefix) {
        return prefix + value;
    }
}

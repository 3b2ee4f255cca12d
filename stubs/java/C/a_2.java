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
}

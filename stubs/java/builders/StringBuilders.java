// Stand-in for an R8-outlined string concatenation under the name that the shrunk code uses: a
// StringBuilder holding the given parts in order.
package builders;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder start(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }
}

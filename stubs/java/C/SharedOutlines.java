// Stand-in for data-class hash and toString steps that the shrinker outlined under the name
// C.SharedOutlines.
package C;

public final class SharedOutlines {
    private SharedOutlines() {
    }

    /** (hash + value.hashCode()) * multiplier */
    public static int hashStep(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}

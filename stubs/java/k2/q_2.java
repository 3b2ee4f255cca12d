// Stand-in for okhttp's MediaType companion under the name that the shrunk code uses: c = the
// "type/subtype" pattern (unused by the app).
package k2;

import java.util.regex.Pattern;

public final class q_2 {
    public static final Pattern c = Pattern.compile("([^/;]+)/([^/;]+)");

    private q_2() {
    }
}

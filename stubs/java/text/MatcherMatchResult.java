// Stand-in for kotlin.text.MatcherMatchResult (internal in the standard library) as the library
// copy in app/stream/RowLoader.java (its default kind, Regex.find) builds it.
package text;

import java.util.regex.Matcher;

/**
 * The library class also gives value, range, groups and next().
 */
public final class MatcherMatchResult {
    public final Matcher matcher;
    public final CharSequence input;

    public MatcherMatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}

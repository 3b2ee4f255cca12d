// Stand-in for string concatenations that the shrinker outlined under the name text.Labels.
package text;

public final class Labels {
    private Labels() {
    }

    /** prefix + season + separator + episode, e.g. "Play  S1 E3". */
    public static String episode(int season, int episode, String prefix, String separator) {
        return prefix + season + separator + episode;
    }

    /** prefix + number, e.g. "Channel 5". */
    public static String channelName(int number, String prefix) {
        return prefix + number;
    }
}

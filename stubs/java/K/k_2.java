// Stand-in for media3's LoadErrorHandlingPolicy.FallbackOptions as the library copy app/sync/ImportLauncher.java uses it.
package K;

public class k_2 {
    /** numberOfTracks */
    public int a;
    /** numberOfExcludedTracks */
    public int b;
}

// Stand-in for media3's TrackGroup as the library copy app/sync/ImportLauncher.java uses it.
package K;

public class c0_2 {
    /** formats */
    public s_2[] d;
}

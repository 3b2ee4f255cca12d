// Stand-in for media3's ExoTrackSelection as the library copy app/sync/ImportLauncher.java uses it.
package f0;

public interface r_2 {
}

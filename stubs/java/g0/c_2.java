// Stand-in for media3's BandwidthMeter as the library copy app/sync/ImportLauncher.java uses it.
package g0;

public interface c_2 {
}

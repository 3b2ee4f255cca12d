// Stand-in for media3's MediaCodecAdapter as the library copy app/sync/ImportLauncher.java uses it.
package Z;

public interface j_2 {
}

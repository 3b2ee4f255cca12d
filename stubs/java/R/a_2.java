// Stand-in for media3's CryptoConfig as the library copy app/sync/ImportLauncher.java uses it.
package R;

public interface a_2 {
}

// Stand-in for media3's HlsMediaPlaylist as the library copy app/sync/ImportLauncher.java uses it.
package X;

public class i_2 {
}

// Stand-in for media3's HlsMultivariantPlaylist as the library copy app/sync/ImportLauncher.java uses it.
package X;

public class l_2 {
    /** EMPTY */
    public static final l_2 l = new l_2();
}

// Stand-in for media3's HlsPlaylistParser as the library copy app/sync/ImportLauncher.java uses it.
package X;

public class o_2 implements g0.m_2 {
    public o_2(l_2 multivariantPlaylist, i_2 previousMediaPlaylist) {
    }
}

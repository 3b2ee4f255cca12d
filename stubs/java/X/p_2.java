// Stand-in for media3's HlsPlaylistParserFactory as the library copy app/sync/ImportLauncher.java uses it.
package X;

public interface p_2 {
    /** createPlaylistParser(multivariantPlaylist, previousMediaPlaylist) */
    g0.m_2 E(l_2 multivariantPlaylist, i_2 previousMediaPlaylist);

    /** createPlaylistParser() */
    g0.m_2 s();
}

// Stand-in for media3's SubtitleParser.Factory as the library copy app/sync/ImportLauncher.java uses it.
package G0;

import K.s_2;

public interface k_2 {
    /** create */
    m_2 B(s_2 format);

    /** getCueReplacementBehavior */
    int D(s_2 format);

    /** supportsFormat */
    boolean G(s_2 format);
}

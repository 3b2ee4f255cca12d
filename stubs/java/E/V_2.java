// Stand-in for media3's PgsParser (a merged name; kind 1) as the library copy app/sync/ImportLauncher.java uses it.
package E;

import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.pgs.PgsParser;

public class V_2 implements G0.m_2 {
    private SubtitleParser parser;

    /** Kind 1 is the PgsParser; the copy builds no other kind. */
    public V_2(int kind) {
        if (kind == 1) {
            parser = new PgsParser();
        }
    }
}

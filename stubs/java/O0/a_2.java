// Stand-in for media3's Mp4WebvttParser (kind 0) as the library copy app/sync/ImportLauncher.java uses it.
package O0;

import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.webvtt.Mp4WebvttParser;

public class a_2 implements G0.m_2 {
    private SubtitleParser parser;

    /** Kind 0 is the Mp4WebvttParser; the copy builds no other kind. */
    public a_2(int kind) {
        if (kind == 0) {
            parser = new Mp4WebvttParser();
        }
    }
}

// Stand-in for media3's TtmlParser as the library copy app/sync/ImportLauncher.java uses it.
package M0;

import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.ttml.TtmlParser;

public class e implements G0.m_2 {
    private final SubtitleParser parser;

    public e() {
        parser = new TtmlParser();
    }
}

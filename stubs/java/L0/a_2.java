// Stand-in for media3's SubripParser as the library copy app/sync/ImportLauncher.java uses it.
package L0;

import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.subrip.SubripParser;

public class a_2 implements G0.m_2 {
    private final SubtitleParser parser;

    public a_2() {
        parser = new SubripParser();
    }
}

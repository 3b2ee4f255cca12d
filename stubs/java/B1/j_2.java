// Stand-in for media3's WebvttParser (a merged name: kind 5; also the FormatHolder type of SampleStream.readData) as the library copy app/sync/ImportLauncher.java uses it.
package B1;

import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.webvtt.WebvttParser;

public class j_2 implements G0.m_2 {
    /** The event listener of the library copy in app/stream/UiDispatcher.java (kind 6). */
    public Object j_3;

    private SubtitleParser parser;

    /** Kind 5 is the WebvttParser; the copy builds no other kind. */
    public j_2(int kind) {
        if (kind == 5) {
            parser = new WebvttParser();
        }
    }
}

// Stand-in for media3's Tx3gParser as the library copy app/sync/ImportLauncher.java uses it.
package N0;

import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.tx3g.Tx3gParser;
import java.util.List;

public class a_2 implements G0.m_2 {
    private final SubtitleParser parser;

    public a_2(List<byte[]> initializationData) {
        parser = new Tx3gParser(initializationData);
    }
}

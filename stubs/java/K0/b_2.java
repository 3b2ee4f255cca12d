// Stand-in for media3's SsaParser as the library copy app/sync/ImportLauncher.java uses it.
package K0;

import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.ssa.SsaParser;
import java.util.List;

public class b_2 implements G0.m_2 {
    private final SubtitleParser parser;

    public b_2(List<byte[]> initializationData) {
        parser = new SsaParser(initializationData);
    }
}

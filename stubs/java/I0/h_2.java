// Stand-in for media3's DvbParser as the library copy app/sync/ImportLauncher.java uses it.
package I0;

import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.text.dvb.DvbParser;
import java.util.List;

public class h_2 implements G0.m_2 {
    private final SubtitleParser parser;

    public h_2(List<byte[]> initializationData) {
        parser = new DvbParser(initializationData);
    }
}

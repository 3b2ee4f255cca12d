// Stand-in for media3's SeekMap.Unseekable as the library copy app/sync/ImportLauncher.java uses it.
package j0;

import androidx.media3.extractor.SeekMap;

public class t_2 implements B_2 {
    private final SeekMap.Unseekable seekMap;

    /**
     * Here l() and b() throw; media3's Unseekable returns durationUs and false.
     */
    public t_2(long durationUs) {
        seekMap = new SeekMap.Unseekable(durationUs);
    }
}

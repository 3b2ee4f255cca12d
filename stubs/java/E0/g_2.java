// Stand-in for media3's OggSeeker (package-private in the library) as the library copy app/sync/ImportLauncher.java uses it.
package E0;

import java.io.IOException;

public interface g_2 {
    /** startSeek */
    void H(long targetGranule);

    /** read */
    long r(j0.l_2 input) throws IOException;

    /** createSeekMap */
    j0.B_2 w();
}

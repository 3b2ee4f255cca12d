// Stand-in for media3's MediaCodecAdapter.Factory as the library copy app/sync/ImportLauncher.java uses it.
package Z;

import java.io.IOException;

public interface i_2 {
    /** createAdapter */
    j_2 v(h_2 configuration) throws IOException;
}

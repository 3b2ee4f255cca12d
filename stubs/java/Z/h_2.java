// Stand-in for media3's MediaCodecAdapter.Configuration as the library copy app/sync/ImportLauncher.java uses it.
package Z;

import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

public class h_2 {
    /** codecInfo */
    public CodecInfo a;
    /** mediaFormat */
    public MediaFormat b;
    /** surface */
    public Surface d;
    /** crypto */
    public MediaCrypto e;

    /** media3's MediaCodecInfo, with the one field the copy reads. */
    public static class CodecInfo {
        /** name */
        public String a;
    }
}

// Stand-in for media3's SynchronousMediaCodecAdapter (a merged name; kind 0) as the library copy app/sync/ImportLauncher.java uses it.
package A1;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class d_2 implements Z.j_2 {
    /** codec */
    public MediaCodec h;
    /** inputByteBuffers */
    public ByteBuffer[] i;
    /** outputByteBuffers */
    public ByteBuffer[] j;

    public d_2(int kind) {
    }
}

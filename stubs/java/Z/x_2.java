// Stand-in for media3's MediaCodecUtil.MediaCodecListCompat (package-private in the library) as the library copy app/sync/ImportLauncher.java uses it.
package Z;

import android.media.MediaCodecInfo;

public interface x_2 {
    /** secureDecodersExplicit */
    boolean I();

    /** isFeatureRequired */
    boolean b(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    /** getCodecCount */
    int c();

    /** getCodecInfoAt */
    MediaCodecInfo i(int index);

    /** isFeatureSupported */
    boolean z(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
}

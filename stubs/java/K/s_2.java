// Stand-in for media3's Format as the library copy app/sync/ImportLauncher.java uses it.
package K;

import java.util.List;

public class s_2 {
    /** sampleMimeType */
    public String n;
    /** initializationData */
    public List<byte[]> q;
    /** bitrate */
    public int i;
}

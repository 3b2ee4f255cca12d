// Stand-in for media3's DecoderInputBuffer as the library copy app/sync/ImportLauncher.java uses it.
package R;

public class f_2 {
    /** flags */
    public int i;
}

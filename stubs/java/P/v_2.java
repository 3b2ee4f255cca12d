// Stand-in for media3's HttpDataSource.InvalidResponseCodeException as the library copy app/sync/ImportLauncher.java uses it.
package P;

public class v_2 extends i_2 {
    /** responseCode */
    public int k;
}

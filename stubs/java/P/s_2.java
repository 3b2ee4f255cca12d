// Stand-in for media3's HttpDataSource.CleartextNotPermittedException as the library copy app/sync/ImportLauncher.java uses it.
package P;

public class s_2 extends i_2 {
}

// Stand-in for media3's ExtractorInput as the library copy app/sync/ImportLauncher.java uses it.
package j0;

public interface l_2 {
}

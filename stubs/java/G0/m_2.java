// Stand-in for media3's SubtitleParser as the library copy app/sync/ImportLauncher.java uses it.
package G0;

public interface m_2 {
}

// Stand-in for media3's ParsingLoadable.Parser as the library copy app/sync/ImportLauncher.java uses it.
package g0;

public interface m_2 {
}

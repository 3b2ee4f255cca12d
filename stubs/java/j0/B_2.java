// Stand-in for media3's SeekMap as the library copy app/sync/ImportLauncher.java uses it.
package j0;

public interface B_2 {
}

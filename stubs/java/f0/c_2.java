// Stand-in for media3's BaseTrackSelection as the library copy app/sync/ImportLauncher.java uses it.
package f0;

public abstract class c_2 implements r_2 {
}

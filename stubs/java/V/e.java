// Stand-in for media3's ExoMediaDrm.OnEventListener as the library copy app/sync/ImportLauncher.java uses it.
package V;

public interface e {
}

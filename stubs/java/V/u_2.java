// Stand-in for media3's ExoMediaDrm.KeyRequest as the library copy app/sync/ImportLauncher.java uses it.
package V;

public class u_2 {
}

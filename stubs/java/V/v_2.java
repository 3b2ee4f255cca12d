// Stand-in for media3's ExoMediaDrm.ProvisionRequest as the library copy app/sync/ImportLauncher.java uses it.
package V;

public class v_2 {
}

// Stand-in for media3's ExoTrackSelection.Definition as the library copy app/sync/ImportLauncher.java uses it.
package f0;

import K.c0_2;

public class q_2 {
    /** group */
    public c0_2 a;
    /** tracks */
    public int[] b;
}

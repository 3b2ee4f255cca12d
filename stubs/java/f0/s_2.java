// Stand-in for media3's FixedTrackSelection as the library copy app/sync/ImportLauncher.java uses it.
package f0;

import K.c0_2;

public class s_2 extends c_2 {
    /**
     * Keeps neither argument, unlike media3's.
     */
    public s_2(c0_2 group, int[] tracks) {
    }
}

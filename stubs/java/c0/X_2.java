// Stand-in for media3's SampleStream as the library copy app/sync/ImportLauncher.java uses it.
package c0;

import java.io.IOException;

public interface X_2 {
    /** maybeThrowError */
    void a() throws IOException;

    /** isReady */
    boolean d();

    /** readData */
    int q(B1.j_2 formatHolder, R.f_2 buffer, int readFlags);

    /** skipData */
    int C(long positionUs);
}

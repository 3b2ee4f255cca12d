// Stand-in for media3's MediaChunkIterator as the library copy app/sync/ImportLauncher.java uses it.
package d0;

public interface c_2 {
    /** isEnded */
    boolean d();

    /** getChunkStartTimeUs */
    long f();

    /** next */
    boolean next();

    /** getChunkEndTimeUs */
    long o();

    /** reset */
    void p();
}

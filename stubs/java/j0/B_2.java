// Stand-in for media3's SeekMap as the library copy app/sync/ImportLauncher.java uses it.
package j0;

public interface B_2 {
    /** getDurationUs, as the library copy in app/stream/SeasonListUpdate.java reads it. */
    default long l() {
        // Throws unless overridden; media3's SeekMap methods are abstract.
        throw new UnsupportedOperationException("library copy");
    }

    /** isSeekable, as the library copy in app/stream/SeasonListUpdate.java reads it. */
    default boolean b() {
        throw new UnsupportedOperationException("library copy");
    }
}

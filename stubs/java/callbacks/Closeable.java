// Stand-in for a closeable receiver (java.io.Closeable without the checked exception) as the
// library copy in app/stream/TmdbFetch.java (ids 12 and up) uses it.
package callbacks;

public interface Closeable {
    void close();
}

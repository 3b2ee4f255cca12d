// Stand-in for the media3 upstream class whose runnable the library copy in
// app/stream/TaskRunnable.java (kind 7) runs; nothing in the app builds one.
package g0;

public interface j_2 {
    void d();
}

// Stand-in for the kotlinx.coroutines type whose member e the library copy in
// app/stream/TaskRunner.java (mode 1) calls with a d2.c_2; nothing in the app builds one.
package c2;

public interface e {
    void e(d2.c_2 value);
}

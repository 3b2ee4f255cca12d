// Stand-in for the kotlinx.coroutines type that the library copy in app/stream/TaskRunner.java
// (mode 1) hands to c2.e.
package d2;

public interface c_2 {
}

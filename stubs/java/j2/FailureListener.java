// Stand-in for the library type whose failure callback the library copy in
// app/stream/SwitchLambda.java (its last kind) calls; nothing in the app builds one.
package j2;

public interface FailureListener {
    void onFailure();
}

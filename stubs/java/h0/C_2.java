// Stand-in for an interface that the library copy app/sync/ImportLauncher.java implements and whose library type is not identified; ImportLauncher overrides none of its methods, so it is empty.
package h0;

public interface C_2 {
}

// Stand-in for kotlin.collections.EmptyList (internal to the standard library) under another name
// that the shrunk code uses: the shared empty, read-only list INSTANCE; H1.r_2 holds the members.
package collections;

public final class EmptyItemList extends H1.r_2 {
    public static final EmptyItemList INSTANCE = new EmptyItemList();

    private EmptyItemList() {
    }
}

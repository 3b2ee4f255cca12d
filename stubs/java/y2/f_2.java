// Stand-in for an unidentified library class of the code here that holds one Comparable (a);
// only a comparator branch that nothing selects reads it.
package y2;

public final class f_2 {
    @SuppressWarnings("rawtypes")
    public Comparable a;
}

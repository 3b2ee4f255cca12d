// Stand-in for androidx.recyclerview's GapWorker.Task (package-private in the library), with the
// fields the copy of GapWorker's task comparator reads: a = immediate, b = viewVelocity,
// c = distanceToItem, d = view.
package V0;

import androidx.recyclerview.widget.RecyclerView;

public final class n_2 {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
}

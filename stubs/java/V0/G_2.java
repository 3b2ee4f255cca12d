// Stand-in for androidx.recyclerview's RecyclerView.LayoutParams under the name that the shrunk code
// uses; it is a RecyclerView.LayoutParams.
package V0;

import androidx.recyclerview.widget.RecyclerView;

public class G_2 extends RecyclerView.LayoutParams {
    public G_2(int width, int height) {
        super(width, height);
    }
}

// Stand-in for androidx.media3.ui.PlayerControlView under the name that the copy of its
// settings adapter (app/tv/ui/ChannelAdapter variant 1, which nothing builds) uses: j0 = the
// player (a private field in the library).
package S0;

import android.content.Context;
import android.widget.FrameLayout;

public class r_2 extends FrameLayout {
    public K.W_2 j0;

    public r_2(Context context) {
        super(context);
    }
}

// Stand-in for media3-ui's PlayerControlView.SettingViewHolder (package-private in the library),
// as the copy of PlayerControlView's settings adapter in app/tv/ui/ChannelAdapter uses it:
// u = mainTextView, v = subTextView, w = iconView, a = itemView.
package S0;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class l_2 extends RecyclerView.ViewHolder {
    public final TextView u;
    public final TextView v;
    public final ImageView w;
    public final View a;

    /**
     * Sets no click handler, unlike media3's holder.
     */
    public l_2(r_2 controlView, View itemView) {
        super(itemView);
        this.a = itemView;
        this.u = itemView.findViewById(androidx.media3.ui.R.id.exo_main_text);
        this.v = itemView.findViewById(androidx.media3.ui.R.id.exo_sub_text);
        this.w = itemView.findViewById(androidx.media3.ui.R.id.exo_icon);
    }
}

package app.tv.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velsafen.player.R;
import com.velsafen.player.data.ChannelRow;

import java.util.ArrayList;
import java.util.Iterator;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import binding.ChannelBinding;
import app.stream.RowClickListener;
import app.net.ViewUtils;

/**
 * Variant 0 lists channel rows with a check mark, logo and now/next programme; variant 1 lists
 * option rows for a control view. The four Object fields mean different things per variant.
 */
public final class ChannelAdapter extends RecyclerView.Adapter {
    public final int variant;
    public final Object icons;
    public final Object items;
    public final Object labels;
    public final Object subtitles;

    public ChannelAdapter(Function1 firstCallback, Function1 secondCallback, Function1 isChecked) {
        this.variant = 0;
        this.labels = firstCallback;
        this.subtitles = secondCallback;
        this.icons = isChecked;
        this.items = new ArrayList();
        // Called in the constructor so it applies before any item is bound.
        setHasStableIds(true);
    }

    public ChannelAdapter(S0.r_2 controlView, String[] strArr, Drawable[] drawableArr) {
        this.variant = 1;
        this.items = controlView;
        this.labels = strArr;
        // Subtitles start all null, so every option hides its subtitle until one is set.
        this.subtitles = new String[strArr.length];
        this.icons = drawableArr;
    }

    @Override
    public final int getItemCount() {
        switch (this.variant) {
            case 0:
                return ((ArrayList) this.items).size();
            default:
                return ((String[]) this.labels).length;
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.variant) {
            case 0:
                // Stream id is used as the stable id, so two rows with the same stream id collide.
                return ((ChannelRow) ((ArrayList) this.items).get(i)).getStreamId();
            default:
                return i;
        }
    }

    /**
     * Position 0 needs command 13, position 1 needs both 29 and 30; other positions are always
     * shown. With no player nothing is enabled.
     */
    public boolean isItemEnabled(int i) {
        S0.r_2 controlView = (S0.r_2) this.items;
        K.W_2 player = controlView.j0;
        if (player == null) {
            return false;
        }
        if (i != 0) {
            if (i != 1) {
                return true;
            }
            if (!((E.l_2) player).e(Player.COMMAND_GET_TRACKS) || !((E.l_2) controlView.j0).e(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                return false;
            }
        } else if (!((E.l_2) player).e(Player.COMMAND_SET_SPEED_AND_PITCH)) {
            return false;
        }
        return true;
    }

    /**
     * Linear scan; returns the first match, or -1 when absent.
     */
    public int indexOfStreamId(int i) {
        Iterator it = ((ArrayList) this.items).iterator();
        int i2 = 0;
        while (true) {
            if (!it.hasNext()) {
                i2 = -1;
                break;
            } else if (((ChannelRow) it.next()).getStreamId() == i) {
                break;
            } else {
                i2++;
            }
        }
        return i2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int i2;
        switch (this.variant) {
            case 0:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                ChannelRow channelRow = (ChannelRow) ((ArrayList) this.items).get(i);
                int num = channelRow.getNum();
                // Channel numbers of 0 or less are left out of the label.
                String str = num > 0 ? channelRow.getNum() + "  " : "";
                ChannelBinding channelBinding = channelViewHolder.binding;
                ((TextView) channelBinding.name).setText((((Boolean) ((Function1) this.icons).invoke(channelRow.getStreamId())).booleanValue() ? "✓  " : "") + str + channelRow.getName());
                ImageView imageView = (ImageView) channelBinding.logo;
                Intrinsics.checkNotNullExpressionValue(imageView, "channelLogo");
                String logoUrl = channelRow.getLogoUrl();
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder request = new ImageRequest.Builder(imageView.getContext());
                request.data(logoUrl);
                request.target(imageView);
                // Fades the logo in over 120 ms.
                request.crossfade(120);
                imageLoader.enqueue(request.build());
                String nowTitle = channelRow.getNowTitle();
                TextView textView = (TextView) channelBinding.nowTitle;
                View view = (View) channelBinding.nowProgress;
                // Progress is shown only with a title and a positive end time.
                if (nowTitle != null && channelRow.getNowEnd() > 0) {
                    textView.setText(ViewUtils.formatClockTime(channelRow.getNowStart()) + "  " + channelRow.getNowTitle());
                    // Fraction of the programme elapsed, clamped to 0..1; a zero-length programme
                    // divides by 1. E.g. start 1000, end 4600, now 2800 gives 0.5.
                    float fraction = RangesKt.coerceIn((float) ((System.currentTimeMillis() / 1000) - channelRow.getNowStart()) / RangesKt.coerceAtLeast(channelRow.getNowEnd() - channelRow.getNowStart(), 1L), 0.0f, 1.0f);
                    Intrinsics.checkNotNullExpressionValue(view, "channelNowProgress");
                    // Cancel a pending width update left from a previous bind of this view
                    Object tag = view.getTag();
                    Runnable runnable = tag instanceof Runnable ? (Runnable) tag : null;
                    if (runnable != null) {
                        view.removeCallbacks(runnable);
                    }
                    WidthUpdater widthUpdater = new WidthUpdater(view, channelViewHolder, fraction, 0);
                    // The tag keeps the pending runnable so a later rebind can cancel it.
                    view.setTag(widthUpdater);
                    view.post(widthUpdater);
                } else {
                    // Cancel any pending update and zero the bar, or a recycled view would keep an
                    // old programme's width.
                    Object tag = view.getTag();
                    Runnable runnable = tag instanceof Runnable ? (Runnable) tag : null;
                    if (runnable != null) {
                        view.removeCallbacks(runnable);
                    }
                    view.setTag(null);
                    textView.setText("");
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = 0;
                    view.setLayoutParams(layoutParams);
                }
                String nextTitle = channelRow.getNextTitle();
                if (nextTitle == null) {
                    str = "";
                } else {
                    String concat = "Next: ".concat(nextTitle);
                    if (concat != null) {
                        str = concat;
                    }
                }
                TextView textView2 = (TextView) channelBinding.nextTitle;
                textView2.setText(str);
                String nextTitle2 = channelRow.getNextTitle();
                // Blank next titles are hidden as well as null ones.
                if (nextTitle2 != null && !StringsKt.isBlank(nextTitle2)) {
                    i2 = View.VISIBLE;
                } else {
                    i2 = View.GONE;
                }
                textView2.setVisibility(i2);
                ((FrameLayout) channelBinding.root).setOnClickListener(new RowClickListener(this, 11, channelRow));
                ((FrameLayout) channelBinding.root).setOnLongClickListener(new RowLongClickListener(this, 2, channelRow));
                return;
            default:
                S0.l_2 optionViewHolder = (S0.l_2) holder;
                boolean isItemEnabled = isItemEnabled(i);
                View view3 = optionViewHolder.a;
                if (isItemEnabled) {
                    // A disabled option is kept but collapsed to 0 by 0 rather than removed, so
                    // positions stay aligned with labels.
                    view3.setLayoutParams(new V0.G_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    view3.setLayoutParams(new V0.G_2(0, 0));
                }
                optionViewHolder.u.setText(((String[]) this.labels)[i]);
                String str2 = ((String[]) this.subtitles)[i];
                TextView textView3 = optionViewHolder.v;
                if (str2 == null) {
                    // A view hidden here is never made visible again on rebind; reused holders
                    // keep that state.
                    textView3.setVisibility(View.GONE);
                } else {
                    textView3.setText(str2);
                }
                Drawable drawable = ((Drawable[]) this.icons)[i];
                ImageView imageView2 = optionViewHolder.w;
                if (drawable == null) {
                    imageView2.setVisibility(View.GONE);
                } else {
                    imageView2.setImageDrawable(drawable);
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_channel, viewGroup, false);
                int i2 = R.id.channel_info;
                // Each required child is checked in turn; i2 names the first one missing for the
                // exception text.
                if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.channel_info)) != null) {
                    i2 = R.id.channel_logo;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.channel_logo);
                    if (imageView != null) {
                        i2 = R.id.channel_name;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.channel_name);
                        if (textView != null) {
                            i2 = R.id.channel_next;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.channel_next);
                            if (textView2 != null) {
                                i2 = R.id.channel_now;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.channel_now);
                                if (textView3 != null) {
                                    i2 = R.id.channel_now_progress;
                                    View progressView = ViewBindings.findChildViewById(inflate, R.id.channel_now_progress);
                                    if (progressView != null) {
                                        ChannelBinding channelBinding = new ChannelBinding((FrameLayout) inflate, imageView, textView, textView2, textView3, progressView);
                                        View view = (View) channelBinding.root;
                                        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
                                        // Rows scale to 1.02 when focused.
                                        ViewUtils.setupFocusAnimation(view, 1.02f);
                                        return new ChannelViewHolder(channelBinding);
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
            default:
                S0.r_2 controlView = (S0.r_2) this.items;
                View inflate2 = LayoutInflater.from(controlView.getContext()).inflate(androidx.media3.ui.R.layout.exo_styled_settings_list_item, viewGroup, false);
                return new S0.l_2(controlView, inflate2);
        }
    }
}

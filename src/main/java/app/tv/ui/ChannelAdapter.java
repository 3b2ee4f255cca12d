/*
 * Serves two unrelated lists from one RecyclerView adapter, chosen by which constructor built it.
 * Variant 0 shows channel rows: an optional check mark, the channel number and name, a logo loaded
 * through Coil, the current programme with a progress bar and the next programme. Variant 1 shows
 * settings-style option rows from parallel label, subtitle and icon arrays. The Object fields hold
 * different types per variant, and every method casts them by variant, so calling a
 * variant-specific method on the other variant throws ClassCastException. Each channel row keeps
 * its pending WidthUpdater in the progress view's tag so that a later bind can cancel it.
 */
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

import com.velsafen.player.databinding.ItemChannelBinding;
import app.stream.RowClickListener;
import app.net.ViewUtils;

public final class ChannelAdapter extends RecyclerView.Adapter {
    /**
     * 0 for the channel-list constructor and 1 for the option-list constructor; every switch
     * branches on it, and any non-zero value takes the option path.
     */
    public final int variant;
    /**
     * Variant 0 holds the Function1 that is called with a stream id and must return a Boolean for
     * the check mark; variant 1 holds the Drawable array that runs parallel to labels.
     */
    public final Object icons;
    /**
     * Variant 0 holds the ArrayList of ChannelRow, which starts empty; variant 1 holds the control
     * view that supplies the player and the inflation context.
     */
    public final Object items;
    /**
     * Variant 0 holds firstCallback; variant 1 holds the option labels, whose length is the item
     * count.
     */
    public final Object labels;
    public final Object subtitles;

    /**
     * Stable ids are turned on only for this variant, so getItemId must return a stream id that is
     * unique within the list.
     */
    public ChannelAdapter(Function1 firstCallback, Function1 secondCallback, Function1 isChecked) {
        this.variant = 0;
        this.labels = firstCallback;
        this.subtitles = secondCallback;
        this.icons = isChecked;
        this.items = new ArrayList();
        setHasStableIds(true);
    }

    /**
     * Subtitles start as an all-null array of the same length as labels, so every option hides its
     * subtitle until a slot is filled. icons must be at least as long as labels, or binding a
     * later row throws.
     */
    public ChannelAdapter(S0.r_2 controlView, String[] labels, Drawable[] icons) {
        this.variant = 1;
        this.items = controlView;
        this.labels = labels;
        this.subtitles = new String[labels.length];
        this.icons = icons;
    }

    @Override
    public final int getItemCount() {
        // In variant 1 the count includes disabled options; those still bind, as zero-size rows.
        switch (this.variant) {
            case 0:
                return ((ArrayList) this.items).size();
            default:
                return ((String[]) this.labels).length;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.variant) {
            case 0:
                // The stream id is the stable id, so two rows with the same stream id would
                // collide.
                return ((ChannelRow) ((ArrayList) this.items).get(position)).getStreamId();
            default:
                return position;
        }
    }

    /**
     * Works only in variant 1, because it casts items to the control view. It returns false while
     * the player is null. Row 0 needs e to pass COMMAND_SET_SPEED_AND_PITCH. Row 1 needs both the
     * get-tracks and the set-track-selection commands to pass. Any other row is enabled whenever a
     * player exists.
     */
    public boolean isItemEnabled(int position) {
        S0.r_2 controlView = (S0.r_2) this.items;
        K.W_2 player = controlView.j0;
        if (player == null) {
            return false;
        }
        if (position != 0) {
            if (position != 1) {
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
     * Linear scan for the first row with the given stream id; it returns -1 for an empty list or
     * no match. For example, ids 7, 9, 12 and streamId 9 give 1.
     */
    public int indexOfStreamId(int streamId) {
        Iterator iterator = ((ArrayList) this.items).iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (((ChannelRow) iterator.next()).getStreamId() == streamId) {
                break;
            } else {
                index++;
            }
        }
        return index;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int nextVisibility;
        switch (this.variant) {
            case 0:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                ChannelRow channelRow = (ChannelRow) ((ArrayList) this.items).get(position);
                int num = channelRow.getNum();
                // Prefixes the channel number and two spaces, so num 5 gives "5  ". A zero or
                // negative number gives no prefix. The text variable is reused below for the
                // next-programme line.
                String text = num > 0 ? channelRow.getNum() + "  " : "";
                ItemChannelBinding channelBinding = channelViewHolder.binding;
                // The name line reads check mark, number, then name, for example "✓  5  News".
                channelBinding.name.setText((((Boolean) ((Function1) this.icons).invoke(channelRow.getStreamId())).booleanValue() ? "✓  " : "") + text + channelRow.getName());
                ImageView logoView = channelBinding.logo;
                Intrinsics.checkNotNullExpressionValue(logoView, "channelLogo");
                String logoUrl = channelRow.getLogoUrl();
                ImageLoader imageLoader = Coil.imageLoader(logoView.getContext());
                ImageRequest.Builder request = new ImageRequest.Builder(logoView.getContext());
                request.data(logoUrl);
                request.target(logoView);
                // Fades the logo in over 120 ms.
                request.crossfade(120);
                imageLoader.enqueue(request.build());
                String nowTitle = channelRow.getNowTitle();
                TextView nowView = channelBinding.nowTitle;
                View progressView = channelBinding.nowProgress;
                // The current programme and its bar show only when there is a title and a positive
                // end time.
                if (nowTitle != null && channelRow.getNowEnd() > 0) {
                    nowView.setText(ViewUtils.formatClockTime(channelRow.getNowStart()) + "  " + channelRow.getNowTitle());
                    // Progress is the seconds elapsed since the programme start divided by its
                    // length, clamped to 0..1. Dividing currentTimeMillis by 1000 compares against
                    // start and end as epoch seconds. The length is floored at 1, so start == end
                    // cannot divide by zero. For example, start 1000, end 4600 and now 2800 give
                    // 1800 / 3600 = 0.5.
                    float fraction = RangesKt.coerceIn((float) ((System.currentTimeMillis() / 1000) - channelRow.getNowStart()) / RangesKt.coerceAtLeast(channelRow.getNowEnd() - channelRow.getNowStart(), 1L), 0.0f, 1.0f);
                    Intrinsics.checkNotNullExpressionValue(progressView, "channelNowProgress");
                    // Cancel a pending width update left from a previous bind of this view
                    Object tag = progressView.getTag();
                    Runnable runnable = tag instanceof Runnable ? (Runnable) tag : null;
                    if (runnable != null) {
                        progressView.removeCallbacks(runnable);
                    }
                    // The width is set in a posted runnable so that it runs after layout, when the
                    // parent's width is known. The runnable is stored in the tag so that the next
                    // bind of this view can remove it.
                    WidthUpdater widthUpdater = new WidthUpdater(progressView, channelViewHolder, fraction, 0);
                    progressView.setTag(widthUpdater);
                    progressView.post(widthUpdater);
                } else {
                    // With no programme, any pending update is cancelled and the bar drops to zero
                    // width, so a recycled view shows no bar from an earlier row.
                    Object tag = progressView.getTag();
                    Runnable runnable = tag instanceof Runnable ? (Runnable) tag : null;
                    if (runnable != null) {
                        progressView.removeCallbacks(runnable);
                    }
                    progressView.setTag(null);
                    nowView.setText("");
                    ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
                    layoutParams.width = 0;
                    progressView.setLayoutParams(layoutParams);
                }
                String nextTitle = channelRow.getNextTitle();
                if (nextTitle == null) {
                    // Resetting text here keeps the number prefix from being shown as the next
                    // title.
                    text = "";
                } else {
                    String concat = "Next: ".concat(nextTitle);
                    if (concat != null) {
                        text = concat;
                    }
                }
                TextView nextView = channelBinding.nextTitle;
                nextView.setText(text);
                String nextTitle2 = channelRow.getNextTitle();
                // A blank or missing next title hides the line altogether, even though "Next: "
                // may have been set.
                if (nextTitle2 != null && !StringsKt.isBlank(nextTitle2)) {
                    nextVisibility = View.VISIBLE;
                } else {
                    nextVisibility = View.GONE;
                }
                nextView.setVisibility(nextVisibility);
                // The listeners are replaced on every bind so that each one captures the row now
                // bound to this view.
                channelBinding.root.setOnClickListener(new RowClickListener(this, 11, channelRow));
                channelBinding.root.setOnLongClickListener(new RowLongClickListener(this, 2, channelRow));
                return;
            default:
                S0.l_2 optionViewHolder = (S0.l_2) holder;
                boolean isItemEnabled = isItemEnabled(position);
                View itemView = optionViewHolder.a;
                if (isItemEnabled) {
                    // Disabled options stay in the list but are collapsed to 0×0, so positions
                    // still line up with the label, subtitle and icon arrays.
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
                optionViewHolder.u.setText(((String[]) this.labels)[position]);
                String subtitle = ((String[]) this.subtitles)[position];
                TextView subtitleView = optionViewHolder.v;
                // A null subtitle or icon hides its view instead of leaving the previous content.
                if (subtitle == null) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setText(subtitle);
                }
                Drawable drawable = ((Drawable[]) this.icons)[position];
                ImageView iconView = optionViewHolder.w;
                if (drawable == null) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setImageDrawable(drawable);
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // The view is inflated without attaching it; the parent only supplies the layout
                // params.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
                int missingId = R.id.channel_info;
                // Each required child is checked in turn; missingId names the first one missing for the
                // exception text.
                if (((LinearLayout) ViewBindings.findChildViewById(view, R.id.channel_info)) != null) {
                    missingId = R.id.channel_logo;
                    ImageView logoView = (ImageView) ViewBindings.findChildViewById(view, R.id.channel_logo);
                    if (logoView != null) {
                        missingId = R.id.channel_name;
                        TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.channel_name);
                        if (nameView != null) {
                            missingId = R.id.channel_next;
                            TextView nextView = (TextView) ViewBindings.findChildViewById(view, R.id.channel_next);
                            if (nextView != null) {
                                missingId = R.id.channel_now;
                                TextView nowView = (TextView) ViewBindings.findChildViewById(view, R.id.channel_now);
                                if (nowView != null) {
                                    missingId = R.id.channel_now_progress;
                                    View progressView = ViewBindings.findChildViewById(view, R.id.channel_now_progress);
                                    if (progressView != null) {
                                        ItemChannelBinding channelBinding = new ItemChannelBinding((FrameLayout) view, logoView, nameView, nextView, nowView, progressView);
                                        View rootView = channelBinding.root;
                                        Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");
                                        // The root gets a focus animation with a scale factor of
                                        // 1.02.
                                        ViewUtils.setupFocusAnimation(rootView, 1.02f);
                                        return new ChannelViewHolder(channelBinding);
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            default:
                S0.r_2 controlView = (S0.r_2) this.items;
                // Option rows use the Media3 styled settings list item, inflated with the control
                // view's context.
                View itemView = LayoutInflater.from(controlView.getContext()).inflate(androidx.media3.ui.R.layout.exo_styled_settings_list_item, parent, false);
                return new S0.l_2(controlView, itemView);
        }
    }
}

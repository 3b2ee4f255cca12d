/*
 * Shows saved recordings as rows with a title and a subtitle. onCreateViewHolder inflates the row
 * and checks that both text views exist before building the binding. onBindViewHolder fills the
 * subtitle from the start time, the status, the size and the length. Clicks and long clicks hand
 * the row's recording to listeners built with this adapter.
 */
package app.tv.ui;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.net.ViewUtils;
import app.stream.RowClickListener;
import com.velsafen.player.R;
import com.velsafen.player.data.RecordingRow;
import com.velsafen.player.databinding.ItemRecordingBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class RecordingsAdapter extends RecyclerView.Adapter {

        public final List<RecordingRow> items;
        public final Function1 onItemClick;
        public final Function1 onItemLongClick;

        public RecordingsAdapter(List<RecordingRow> items, Function1 onItemClick, Function1 onItemLongClick) {
            super();
            this.items = items;
            this.onItemClick = onItemClick;
            this.onItemLongClick = onItemLongClick;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false);
            LinearLayout root = (LinearLayout) view;
            // missingId holds the view currently being looked up, so the exception below names the
            // first one that is absent.
            int missingId = R.id.recording_subtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.recording_subtitle);
            if (subtitleView != null) {
                missingId = R.id.recording_title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.recording_title);
                if (titleView != null) {
                    ItemRecordingBinding inflate = new ItemRecordingBinding(root, subtitleView, titleView);
                    // Each row gets a focus animation scaled to 1.02.
                    ViewUtils.setupFocusAnimation(root, 1.02f);
                    return new RecordingViewHolder(inflate);
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            // A layout without either text view fails here rather than binding a null view.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecordingRow recording = (RecordingRow) items.get(position);
            // The pattern follows the device locale, e.g. "Mar 5, 14:30", and a new formatter is
            // made on each bind.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault());
            RecordingViewHolder viewHolder = (RecordingViewHolder) holder;
            ItemRecordingBinding binding = viewHolder.binding;
            String durationInfo;
            binding.title.setText(recording.getName());

            String str = "";
            long j = 60;
            // Epochs are in seconds and divided by 60 for minutes, so a start of 1000 and an end
            // of 4600 give 60 and the suffix "  ·  60m". An end that is not after the start gives
            // 0 and no suffix.
            long duration = recording.getEndedEpoch() > recording.getStartedEpoch() ? (recording.getEndedEpoch() - recording.getStartedEpoch()) / j : 0L;
            if (duration > 0) {
                str = "  ·  " + duration + "m";
            }

            String status = recording.getStatus();

                  // Only "recording" and "done" are recognised; every other status, null included,
                  // shows "Failed".
                  if ("recording".equals(status)) {
                // A recording in progress shows no size and no length.
                durationInfo = "Recording…";
            } else if ("done".equals(status)) {
                long size = recording.getSizeBytes();
                String sizeStr;

                // Thresholds are decimal: 1_500_000_000 bytes gives "1.5 GB", and 2_500 gives "2
                // KB" because the KB branch uses integer division.
                if (size >= 1_000_000_000L) {
                    // String.format uses the default locale, so the decimal separator may be a
                    // comma.
                    sizeStr = String.format("%.1f GB", size / 1_000_000_000.0);
                } else if (size >= 1_000_000L) {
                    sizeStr = String.format("%.1f MB", size / 1_000_000.0);
                } else if (size >= 1_000L) {
                    sizeStr = (size / 1_000) + " KB";
                } else {
                    sizeStr = size + " B";
                }
                durationInfo = sizeStr + str;
            } else {
                durationInfo = "Failed";
            }
            // Seconds are multiplied by 1000 because Date takes milliseconds.
            String date = dateFormat.format(new Date(recording.getStartedEpoch() * 1000L));
            binding.subtitle.setText(date + "  ·  " + durationInfo);
            // The listeners are set again on every bind, so a reused row always points at its
            // current recording.
            binding.root.setOnClickListener(new RowClickListener(this, 15, recording));
            binding.root.setOnLongClickListener(new RowLongClickListener(this, 4, recording));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }
    }

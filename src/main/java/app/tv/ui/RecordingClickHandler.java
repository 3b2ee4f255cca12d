/*
 * Handles clicks on recording rows, chosen by action: 0 plays a recording and any other value
 * opens a one-item menu for deleting it. Playing checks the status and the file first, and shows a
 * short message instead of playing when either check fails.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.velsafen.player.data.RecordingRow;
import com.velsafen.player.ui.PlayerActivity;

import app.net.ViewUtils;
import app.stream.DialogClickListener;

import java.io.File;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecordingClickHandler extends Lambda<Object> implements Function1<Object, Object> {
    public final int action;
    public final RecordingsFragment fragment;

    public RecordingClickHandler(RecordingsFragment fragment, int action) {
        super(1);
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        RecordingsFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                RecordingRow recordingRow = (RecordingRow) value;
                Intrinsics.checkNotNullParameter(recordingRow, "r");
                // A status of exactly "recording" blocks playback and shows "Still recording"
                // instead.
                if (Intrinsics.areEqual(recordingRow.getStatus(), "recording")) {
                    ViewUtils.showToast(fragment.requireContext(), "Still recording");
                } else if (new File(recordingRow.getFilePath()).exists()) {
                    Context context = fragment.requireContext();
                    String filePath = recordingRow.getFilePath();
                    String name = recordingRow.getName();
                    Intrinsics.checkNotNullParameter(filePath, "path");
                    Intrinsics.checkNotNullParameter(name, "title");
                    // The player gets kind "file" together with the file path and the recording
                    // name as its title.
                    Intent intent = new Intent(context, PlayerActivity.class).putExtra("kind", "file")
                            .putExtra("file", filePath).putExtra("title", name);
                    Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                    fragment.startActivity(intent);
                } else {
                    ViewUtils.showToast(fragment.requireContext(), "File missing");
                }
                return Unit.INSTANCE;
            default:
                RecordingRow recordingRow2 = (RecordingRow) value;
                Intrinsics.checkNotNullParameter(recordingRow2, "r");
                // The menu has the single item at index 0; DialogClickListener with code 4 and the
                // row receives the choice.
                new AlertDialog.Builder(fragment.requireContext()).setTitle(recordingRow2.getName()).setItems((CharSequence[]) new String[]{"Delete recording"}, new DialogClickListener(fragment, 4, recordingRow2)).show();
                return Unit.INSTANCE;
        }
    }
}

package app.tv.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.velsafen.player.R;
import com.velsafen.player.ui.TvRecyclerView;

import databinding.RecordingsBinding;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Recordings screen; the adapter shares the recordings list, so refilling that list and notifying
 * the adapter updates the screen.
 */
public final class RecordingsFragment extends Fragment {
    public RecordingsBinding binding;
    public RecordingsAdapter adapter;
    public final ArrayList recordings = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_recordings, viewGroup, false);
        int i = R.id.recordings_empty;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.recordings_empty);
        if (textView != null) {
            i = R.id.recordings_list;
            TvRecyclerView tvRecyclerView = (TvRecyclerView) ViewBindings.findChildViewById(inflate, R.id.recordings_list);
            if (tvRecyclerView != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                RecordingsBinding recordingsBinding = new RecordingsBinding(linearLayout, textView, tvRecyclerView);
                this.binding = recordingsBinding;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
                return linearLayout;
            }
        }
        // Thrown when the layout lacks the title or the list; i holds the id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        // Binding is cleared when the view is destroyed; any later use of it fails its null check.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Mode 0 plays on click, mode 1 opens the delete menu on long press.
        this.adapter = new RecordingsAdapter(this.recordings, new RecordingClickHandler(this, 0), new RecordingClickHandler(this, 1));
        RecordingsBinding recordingsBinding = this.binding;
        Intrinsics.checkNotNull(recordingsBinding);
        TvRecyclerView tvRecyclerView = (TvRecyclerView) recordingsBinding.list;
        requireContext();
        tvRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        RecordingsBinding recordingsBinding2 = this.binding;
        Intrinsics.checkNotNull(recordingsBinding2);
        ((TvRecyclerView) recordingsBinding2.list).setExitUp(true);
        RecordingsBinding recordingsBinding3 = this.binding;
        Intrinsics.checkNotNull(recordingsBinding3);
        RecordingsAdapter recordingsAdapter = this.adapter;
        if (recordingsAdapter != null) {
            ((TvRecyclerView) recordingsBinding3.list).setAdapter(recordingsAdapter);
            // Recordings load only after the adapter is attached, so the reload coroutine has
            // somewhere to show its results.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> new ListReloadCoroutine(this).run(continuation));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /** Hands on to requireContext(). */
    public final android.content.Context A() {
        return requireContext();
    }

    /** Hands on to startActivity(intent). */
    public final void E(android.content.Intent intent) {
        startActivity(intent);
    }
}

/*
 * Lists saved recordings, with an empty-state text and a TvRecyclerView reached through a binding
 * that exists between onCreateView and onDestroyView. onViewCreated builds the adapter over the
 * recordings field, with RecordingClickHandler action 0 for playback and action 1 for the delete
 * menu. It then attaches the adapter to the list and starts ListReloadCoroutine in the view
 * lifecycle scope. The recordings field is created once per fragment and outlives view recreation,
 * so a new view starts its adapter on the same list.
 */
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

import com.velsafen.player.databinding.FragmentRecordingsBinding;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RecordingsFragment extends Fragment {
    public FragmentRecordingsBinding binding;
    public RecordingsAdapter adapter;
    /**
     * Created once with the fragment and handed to each new adapter.
     */
    public final ArrayList recordings = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recordings, container, false);
        // Each lookup sets missingId first, so the exception names the first view that is absent.
        int missingId = R.id.recordings_empty;
        TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.recordings_empty);
        if (emptyText != null) {
            missingId = R.id.recordings_list;
            TvRecyclerView list = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.recordings_list);
            if (list != null) {
                // The layout's root must be a LinearLayout for this cast to succeed.
                LinearLayout root = (LinearLayout) view;
                FragmentRecordingsBinding binding = new FragmentRecordingsBinding(root, emptyText, list);
                this.binding = binding;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
        }
        // Thrown when the layout lacks the title or the list; missingId holds the id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        // Views are unreachable after this until the next onCreateView, and code calling
        // checkNotNull on the binding would throw.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A new adapter is built for each view, over the same recordings list.
        this.adapter = new RecordingsAdapter(this.recordings, new RecordingClickHandler(this, 0), new RecordingClickHandler(this, 1));
        FragmentRecordingsBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        TvRecyclerView list = binding.list;
        requireContext();
        list.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.list.setExitUp(true);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        RecordingsAdapter adapter = this.adapter;
        if (adapter != null) {
            binding.list.setAdapter(adapter);
            // The reload starts only after the adapter is attached, and it is cancelled with the
            // view's lifecycle.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> new ListReloadCoroutine(this).run(continuation));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}

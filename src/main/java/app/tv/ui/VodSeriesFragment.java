/*
 * A screen for browsing movies or series: a horizontal category row above a five-column poster
 * grid. onViewCreated picks the content type from the arguments, wires both lists, and launches
 * the first load on the view's lifecycle scope. loadJob and searchJob track the running page load
 * and the running search, and applySearch cancels both before it starts a new one. showStatus
 * drives the footer for messages, progress and retry. binding is null once the view is destroyed,
 * and the methods that touch views check for that first.
 */
package app.tv.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import app.stream.ActionFunction;
import app.stream.ClickHandler;
import com.velsafen.player.data.Category;
import com.velsafen.player.data.ContentType;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import com.velsafen.player.databinding.ListFooterBinding;
import ui.binding.GuideBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** VOD and series browser: a horizontal category row above a paged poster grid. */
public final class VodSeriesFragment extends Fragment implements Refreshable {

    public final int pageSize;

    /**
     * Set in onCreateView and cleared in onDestroyView, so any view access outside that span must
     * check for null.
     */
    public GuideBinding binding;
    public ContentType type;
    public PosterAdapter adapter;
    public List<Category> categories = Collections.emptyList();
    /**
     * loadNextPage compares the adapter's item count against this value to decide whether to fetch
     * more.
     */
    public int pageNumber = 0;
    /**
     * Non-null while a page load runs; loadNextPage starts nothing while it is set.
     */
    public Job loadJob;
    public String categoryId;
    /**
     * Holds the latest search load so the next applySearch can cancel it.
     */
    public Job searchJob;

    public VodSeriesFragment() {
        pageSize = 40;
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = GuideBinding.inflate(inflater, parent);
        return binding.rootLayout;
    }
    @Override public final void onDestroyView() { binding = null; super.onDestroyView(); }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        BaseBundle args = getArguments();
        // Only the argument "series" selects SERIES; any other value, or no arguments, gives VOD.
        type = "series".equals(args != null ? args.getString("type") : null) ? ContentType.SERIES : ContentType.VOD;

        // requireContext throws if the fragment is not attached, before any view is wired.
        requireContext();
        binding.channelList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // The exit flags are set on both ends of the category row, and on the grid's top, so focus
        // can leave those lists.
        binding.channelList.setExitDown(true);
        binding.channelList.setExitUp(true);

        binding.headerText.setOnClickListener(new ClickHandler(3, this));
        binding.headerText.setOnFocusChangeListener(new FocusChangeHandler(0, this));

        binding.programList.setExitUp(true);

        requireContext();
        // The grid's column count and the adapter's 5 are the same number and must change
        // together.
        GridLayoutManager grid = new GridLayoutManager(requireContext(), 5);
        binding.programList.setLayoutManager(grid);
        adapter = new PosterAdapter(new PosterRowClickHandler(this, 0), new PosterRowClickHandler(this, 1), 5);
        binding.programList.setAdapter(adapter);

        // Infinite scroll
        binding.programList.addOnScrollListener(new LoadMoreScrollListener(grid, this, 0));


        // Launched on the view lifecycle scope, so the load is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new ChannelLoadCoroutine(this).invoke(cont));
    }

    /** Key for the current content type: "movies" or "series". */
    public static final String typeKey(VodSeriesFragment fragment) {
        return fragment.type == ContentType.VOD ? "movies" : "series";
    }

    /** applySearch(this, q), for the Kotlin callers. */
    public final void applySearch(String q) {
        applySearch(this, q);
    }

    /** Clears the grid, cancels running loads and starts loading for the given query. */
    public static final void applySearch(VodSeriesFragment fragment, String q) {
        // The query is kept in categoryId, where later page loads read it.
        fragment.categoryId = q;
        // Clear items immediately
        fragment.adapter.appendItems(Collections.emptyList(), false);
        // A running page load is cancelled and cleared, so loadNextPage may start again for the
        // new query.
        if (fragment.loadJob != null) fragment.loadJob.cancel(null);
        fragment.loadJob = null;
        // Cancelling the previous search means only the latest query's results fill the grid.
        if (fragment.searchJob != null) fragment.searchJob.cancel(null);
        // A null message hides the footer before the new load starts.
        fragment.showStatus(null, null, false);
        fragment.searchJob = BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new LoadCategoryContent(fragment, q).invoke(cont));
    }

    public static final void loadNextPage(VodSeriesFragment fragment) {
        // A page load that is still running blocks a second one.
        if (fragment.loadJob != null) return;
        // A non-empty adapter holding at least pageNumber items stops here. For example, with
        // pageNumber 40, 40 items return early while 0 items always load.
        if (((ArrayList) fragment.adapter.items).size() >= fragment.pageNumber && ((ArrayList) fragment.adapter.items).size() > 0) return;
        fragment.loadJob = BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new CategoryLoadCoroutine(fragment).invoke(cont));
    }

    /**
     * The footer is shown with the message only when message is non-null. The progress bar follows
     * loading, and the retry button shows only when retry is non-null.
     */
    public final void showStatus(String message, ActionFunction retry, boolean loading) {
        // Both guards let status updates that arrive after the view or footer is gone do nothing.
        if (binding == null) return;
        ListFooterBinding footer = binding.footerBinding;
        if (footer == null) return;
        View root = footer.root;
        if (message == null) { root.setVisibility(View.GONE); return; }
        root.setVisibility(View.VISIBLE);
        footer.messageText.setText(message);
        footer.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        View action = footer.retryButton;
        action.setVisibility(retry != null ? View.VISIBLE : View.GONE);
        if (retry != null) {
            // The button's click runs the given retry action.
            action.setOnClickListener(new ClickHandler(2, retry));
            // Only steal focus for the retry button — don't yank focus from channel list
            if (!binding.channelList.hasFocus()) action.requestFocus();
        }
    }

    @Override public final void refresh() {
        // Without a view there is no lifecycle owner to launch on, so refresh does nothing.
        if (binding == null) return;
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new RefreshListCoroutine(this).invoke(cont));
    }
}

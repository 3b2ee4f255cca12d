/*
 * Drives a two-list guide screen: channelList and programList, with programList fed page by page
 * through ChannelAdapter. onCreateView builds the GuideBinding. onViewCreated wires the layouts,
 * key, click, focus and scroll listeners, then launches the first category load. selectGroup
 * clears the channel rows, cancels both load jobs and starts a group load, while
 * loadMoreChannelsIfNeeded starts a page load only while channelLoadJob is null. Focus requests
 * are posted to a list, kept in pendingFocusTasks and tagged with focusGeneration, so
 * onDestroyView can remove them and move the generation on.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import com.velsafen.player.databinding.ListFooterBinding;
import kotlin.NoWhenBranchMatchedException;
import callbacks.BoundarySnapshotListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.velsafen.player.R;
import com.velsafen.player.data.Category;
import com.velsafen.player.ui.TvRecyclerView;
import kotlinx.coroutines.BuildersKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import listeners.ViewActionListener;
import common.ListState;
import ui.binding.GuideBinding;

public final class LiveChannelsFragment extends Fragment implements ReadyCheck, Refreshable {

    /**
     * Captured by each FocusRequestTask when it is queued and incremented in onDestroyView, so a
     * task queued for an earlier view always carries a smaller number than the current one.
     */
    public int focusGeneration;
    public final int pageSize = 60;
    /**
     * Runnables posted by queueFocusRequest that have not been cleared yet. onDestroyView removes
     * each one from channelList's callbacks and then empties the set.
     */
    public final LinkedHashSet pendingFocusTasks = new LinkedHashSet<>();
    /**
     * Set in onCreateView and nulled in onDestroyView. Most methods assert it with checkNotNull,
     * but showStatus and refresh simply return when it is null.
     */
    public GuideBinding binding;

    public CategoryAdapter categoryAdapter;

    public ChannelAdapter channelAdapter;

    /**
     * Active page load. loadMoreChannelsIfNeeded starts a new one only while this is null, and
     * selectGroup cancels it and sets it back to null.
     */
    public Job channelLoadJob;
    /**
     * Cancelled and replaced on every selectGroup call, so at most one group load launched from
     * here is live at a time.
     */
    public Job groupLoadJob;
    /**
     * Target number of shown channel rows. A page load starts while the adapter holds fewer rows
     * than this, or holds none at all.
     */
    public int visibleChannelLimit;
    /**
     * Searched by selectGroup to find the display name for the selected id; starts empty.
     */
    public List<Category> categories = CollectionsKt.emptyList();
    public String selectedGroupId;

    // ── Selection mode ──
    public boolean selectionMode;
    /**
     * Integers marked while in selection mode. Their count titles the selection dialog, and
     * handleBack clears them.
     */
    public final LinkedHashSet<Integer> selectedChannels = new LinkedHashSet<>();

    // ── Focus memory ──
    public int focusedPosition = -1;
    // The category rows a group range runs from and to while one is being marked; -1 when none.
    public int rangeStart = -1;
    public int rangeEnd = -1;

    // Starts another page load unless one is running or every channel is already shown.
    public static final void loadMoreChannelsIfNeeded(LiveChannelsFragment fragment) {
        if (fragment.channelLoadJob == null) {
            ChannelAdapter adapter = fragment.channelAdapter;
            if (adapter == null) {
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached; the same pair recurs below.
                Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                throw null;
            }
            // With visibleChannelLimit 120: 60 rows gives 60 < 120, so a load starts; 120 rows
            // returns. With limit 0 and 0 rows, 0 >= 0 but the size is not above 0, so a load
            // still starts. An empty list therefore always triggers a load.
            if (((ArrayList) adapter.items).size() >= fragment.visibleChannelLimit) {
                ChannelAdapter currentAdapter = fragment.channelAdapter;
                if (currentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                    throw null;
                }
                if (((ArrayList) currentAdapter.items).size() > 0) {
                    return;
                }
            }
            // Launched in the view lifecycle's scope, so the job is cancelled when the view is
            // destroyed.
            fragment.channelLoadJob = BuildersKt.launch(
                    LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> new ChannelPageLoadCoroutine(fragment).run(continuation)
            );
        }
    }

    /**
     * Records the current generation and uptime, keeps the task in pendingFocusTasks so
     * onDestroyView can cancel it, and posts it to run later on the list's message queue.
     */
    public static final void queueFocusRequest(LiveChannelsFragment fragment, RecyclerView list, int position) {
        int generation = fragment.focusGeneration;
        long queuedAt = SystemClock.uptimeMillis();
        FocusRequestTask task = new FocusRequestTask(fragment, list, queuedAt, position, generation);
        fragment.pendingFocusTasks.add(task);
        Log.i("OnyxLiveFocusQueue",
                "queued at=" + queuedAt + " pos=" + position + " gen=" + generation + " list=" + System.identityHashCode(list));
        list.post(task);
    }

    /**
     * A null groupId stands for all channels. The diagnostic group and the log label become "all",
     * and the name falls back to "All channels" unless some category itself has a null id.
     */
    public static final void selectGroup(LiveChannelsFragment fragment, String groupId) {
        fragment.selectedGroupId = groupId;
        GuideBinding guide = fragment.binding;
        Intrinsics.checkNotNull(guide);
        String groupLabel = "all";
        String diagnosticGroup = groupId == null ? "all" : groupId;
        guide.programList.setDiagnosticGroup(diagnosticGroup);
        if (groupId != null) {
            groupLabel = groupId;
        }
        // Linear search for the first category whose id equals groupId (areEqual treats two nulls
        // as equal). match ends up null when no category matches.
        Iterator iterator = fragment.categories.iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!Intrinsics.areEqual(((Category) match).getId(), groupId));
        Category category = (Category) match;
        String name;
        if (category == null || (name = category.getName()) == null) {
            name = "All channels";
        }
        Log.i("OnyxLiveSelection", "selectedGroup=" + groupLabel + " name=" + name);
        ChannelAdapter adapter = fragment.channelAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
            throw null;
        }
        ((ArrayList) adapter.items).clear();
        adapter.notifyDataSetChanged();
        // Both the page job and the group job are cancelled before the new group load starts, so
        // neither can keep filling the list with rows from the previous group.
        Job pageJob = fragment.channelLoadJob;
        if (pageJob != null) {
            pageJob.cancel(null);
        }
        fragment.channelLoadJob = null;
        Job groupJob = fragment.groupLoadJob;
        if (groupJob != null) {
            groupJob.cancel(null);
        }
        // Hides the footer while the new group loads.
        fragment.showStatus(null);
        fragment.groupLoadJob = BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> new GroupSelectCoroutine(fragment, groupId).run(continuation)
        );
    }

    /**
     * For example, with 3 entries selected the title reads "3 selected" and the first option reads
     * "Hide 3 channels". SelectionActionListener is built with action 2 and this fragment to
     * handle the tapped option.
     */
    public final void showSelectionDialog() {
        String[] options = new String[3];
        int size = selectedChannels.size();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity()).setTitle(size + " selected");
        options[0] = "Hide " + size + " channels";
        options[1] = "Hide their entire groups";
        options[2] = "Clear selection";
        builder.setItems(options, new SelectionActionListener(2, this)).show();
    }

    /**
     * Null hides the footer. Otherwise the spinner shows only for LoadingState, the message comes
     * from whichever of the three states arrived, and the retry button shows only for FailedState.
     * Any other ListState subtype throws NoWhenBranchMatchedException.
     */
    public final void showStatus(ListState status) {
        GuideBinding guide = binding;
        if (guide != null) {
            ListFooterBinding footer = guide.footerBinding;
            if (footer != null) {
                View root = footer.root;
                if (status == null) {
                    root.setVisibility(View.GONE);
                    return;
                }
                root.setVisibility(View.VISIBLE);
                boolean loading = status instanceof LoadingState;
                int progressVisibility = loading ? View.VISIBLE : View.GONE;
                footer.progressBar.setVisibility(progressVisibility);
                String message;
                if (loading) {
                    message = ((LoadingState) status).text;
                } else if (status instanceof EmptyState) {
                    message = ((EmptyState) status).text;
                } else {
                    if (!(status instanceof FailedState)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    message = ((FailedState) status).text;
                }
                footer.messageText.setText(message);
                boolean failed = status instanceof FailedState;
                int retryVisibility = failed ? View.VISIBLE : View.GONE;
                View retryButton = footer.retryButton;
                retryButton.setVisibility(retryVisibility);
                if (failed) {
                    // The retry click is handled by ViewActionListener with action 6, carrying the
                    // failed status itself.
                    retryButton.setOnClickListener(new ViewActionListener(6, status));
                    GuideBinding current = binding;
                    Intrinsics.checkNotNull(current);
                    // Only take focus from the channel list or when nothing else holds it.
                    if (!current.programList.hasFocus()) {
                        GuideBinding latest = binding;
                        Intrinsics.checkNotNull(latest);
                        if (latest.rootLayout.findFocus() != null) {
                            return;
                        }
                    }
                    retryButton.requestFocus();
                }
            }
        }
    }

    // Back press: leave group focus first, then selection mode.
    @Override
    public final boolean handleBack() {
        // Returns true when it has consumed the press and false so the host can handle it.
        // Clearing a pending group range takes one whole press; selection mode is left for the
        // next press.
        if (rangeStart >= 0) {
            rangeStart = -1;
            rangeEnd = -1;
            CategoryAdapter adapter = categoryAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryAdapter");
                throw null;
            }
            adapter.notifyDataSetChanged();
            return true;
        }
        // Leaving selection mode forgets the remembered focus position and every selected entry,
        // then redraws all channel rows so selection marks disappear.
        if (selectionMode) {
            selectionMode = false;
            focusedPosition = -1;
            selectedChannels.clear();
            ChannelAdapter adapter = channelAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                throw null;
            }
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    // ── Refreshable ───────────────────────────────────────────────────────────

    @Override
    public final void refresh() {
        // With no view, getViewLifecycleOwner would throw, so refresh does nothing until a view
        // exists.
        if (binding == null) {
            return;
        }
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> RefreshCategoriesJobKt.refreshCategories(this, continuation)
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_channels, container, false);
        // id is updated before each lookup, so when a child is missing the exception names that
        // child's resource.
        int id = R.id.channelList;
        TvRecyclerView channelList = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.channelList);
        if (channelList != null) {
            id = R.id.programList;
            TvRecyclerView programList = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.programList);
            if (programList != null) {
                id = R.id.headerText;
                TextView headerText = (TextView) ViewBindings.findChildViewById(view, R.id.headerText);
                if (headerText != null) {
                    id = R.id.footerBinding;
                    View footerBinding = ViewBindings.findChildViewById(view, R.id.footerBinding);
                    if (footerBinding != null) {
                        ListFooterBinding footer = ListFooterBinding.bind(footerBinding);
                        // GuideBinding takes the root as a LinearLayout, so the layout's root must
                        // be one or this cast fails.
                        this.binding = new GuideBinding((LinearLayout) view, channelList, programList, headerText, footer);
                        LinearLayout root = this.binding.rootLayout;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Incrementing first gives every task queued before this call an older generation than
        // focusGeneration.
        ++focusGeneration;
        GuideBinding guide = binding;
        View listForLog;
        if (guide != null) {
            listForLog = guide.channelList;
        } else {
            listForLog = null;
        }
        LinkedHashSet tasks = this.pendingFocusTasks;
        // Callbacks are removed from channelList only. When there is no binding nothing is
        // removed, but the set is still cleared below.
        for (Runnable task : (LinkedHashSet<Runnable>) tasks) {
            if (listForLog != null) {
                listForLog.removeCallbacks(task);
            }
        }

        int generation = focusGeneration;
        // The logged count is the set size before clearing, whether or not a removal was done.
        int cancelled = tasks.size();
        Integer listId = listForLog != null ? Integer.valueOf(System.identityHashCode(listForLog)) : null;
        Log.i("OnyxLiveFocusQueue",
                "destroy gen=" + generation + " cancelled=" + cancelled + " list=" + listId);
        tasks.clear();
        GuideBinding current = binding;
        TvRecyclerView programList;
        if (current != null) {
            programList = current.programList;
        } else {
            programList = null;
        }

        if (programList != null) {
            // Detaches the boundary snapshot listener, which was built with this fragment, before
            // the binding is dropped.
            programList.setBoundarySnapshot(null);
        }

        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        GuideBinding guide = binding;
        Intrinsics.checkNotNull(guide);
        this.requireActivity();
        LinearLayoutManager categoryLayout = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        // channelList may hand focus out to the right and upward, while programList may hand it
        // out only upward.
        guide.channelList.setLayoutManager(categoryLayout);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        guide.channelList.setExitRight(true);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        guide.channelList.setExitUp(true);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        guide.programList.setExitUp(true);
        // One KeyNavListener in mode 0 serves both lists; the header text gets a separate one in
        // mode 1.
        KeyNavListener listKeyListener = new KeyNavListener(this, 0);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        guide.channelList.setOnKeyListener(listKeyListener);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        guide.programList.setOnKeyListener(listKeyListener);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        KeyNavListener headerKeyListener = new KeyNavListener(this, 1);
        guide.headerText.setOnKeyListener(headerKeyListener);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        // The header is clickable through ViewActionListener action 5, and its focus changes go to
        // FocusChangeHandler mode 3.
        ViewActionListener headerClickListener = new ViewActionListener(5, this);
        guide.headerText.setOnClickListener(headerClickListener);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        FocusChangeHandler headerFocusListener = new FocusChangeHandler(3, this);
        guide.headerText.setOnFocusChangeListener(headerFocusListener);
        this.requireActivity();
        LinearLayoutManager channelLayout = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        guide.programList.setLayoutManager(channelLayout);
        // ChannelAdapter gets three handlers bound to this fragment with modes 0, 1 and 2.
        ChannelClickHandler firstHandler = new ChannelClickHandler(this, 0);
        ChannelClickHandler secondHandler = new ChannelClickHandler(this, 1);
        ChannelClickHandler thirdHandler = new ChannelClickHandler(this, 2);
        channelAdapter = new ChannelAdapter(firstHandler, secondHandler, thirdHandler);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        ChannelAdapter adapter = channelAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
            throw null;
        }
        guide.programList.setAdapter(adapter);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        BoundarySnapshotListener snapshotListener = new BoundarySnapshotListener(1, this);
        guide.programList.setBoundarySnapshot(snapshotListener);
        guide = binding;
        Intrinsics.checkNotNull(guide);
        // The scroll listener gets programList's own layout manager along with this fragment and
        // mode 1.
        LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(channelLayout, this, 1);
        guide.programList.addOnScrollListener(scrollListener);
        // Categories start loading only after every adapter and listener is attached.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> LoadCategoriesJobKt.loadCategories(this, continuation));
    }
}

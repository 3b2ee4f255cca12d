/*
 * Runs a search screen whose scope comes from the "scope" argument, falling back to API. The scope
 * picks the title, subtitle, hint and which of two poster grids feeds detailList. onViewCreated
 * empties both grids and the horizontal scope-tab list, hides several views and attaches
 * SearchTextWatcher to the input. For scopes other than API it launches a search at once into
 * searchJob. openCategory leaves search for the Live tab of a parent IptvFragment. onDestroyView
 * cancels the job, clears resultCache and drops the binding.
 */
package app.tv.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;
import app.stream.RowClickListener;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.velsafen.player.R;
import com.velsafen.player.data.Category;
import com.velsafen.player.data.Prefs;
import com.velsafen.player.ui.TvRecyclerView;
import kotlinx.coroutines.BuildersKt;
import ui.binding.PanelBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class SearchPanelFragment extends Fragment {

    /**
     * Set in onCreateView and nulled in onDestroyView; every use here asserts it with
     * checkNotNull.
     */
    public PanelBinding binding;

    /**
     * Cancelled and set to null in onDestroyView so no search outlives the view.
     */
    public Job searchJob;

    /**
     * Unset until onViewCreated. Reads check it and throw if it is still unset.
     */
    public SearchScope searchScope;

    /**
     * Poster grid shown in detailList for every scope other than API.
     */
    public PosterAdapter gridAdapter;

    /**
     * Poster grid shown in detailList when the scope is API.
     */
    public PosterAdapter apiGridAdapter;

    /**
     * Cleared with the view in onDestroyView, so entries last only for the life of one view.
     */
    public final HashMap resultCache = new HashMap<>();

    // ── Scope tabs ──
    public final GuideRowAdapter scopeTabAdapter = new GuideRowAdapter(this);

    /**
     * Null blanks the subtitle and hides it. Any string, even an empty one, is shown.
     */
    public final void showQuery(String query) {
        PanelBinding panel = binding;
        Intrinsics.checkNotNull(panel);
        String text = query == null ? "" : query;
        panel.subtitleText.setText(text);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        int visibility = query == null ? View.GONE : View.VISIBLE;
        panel.subtitleText.setVisibility(visibility);
    }

    /** A group chip was clicked: it opens like a group row, through the parental gate. */
    public final void selectCategory(Category category) {
        // Passes action 16, this fragment and the category to RowClickListener, and calls onClick
        // with a null view.
        new RowClickListener(this, 16, category).onClick(null);
    }

    /**
     * Leaves search and shows the group in the Live tab of the tab shell: pops the "search" back
     * stack entry, makes Live the current (and saved) tab, opens LiveChannelsFragment with the group
     * as its "group" argument, and restyles the tabs so the highlight follows.
     */
    public final void openCategory(String categoryId) {
        // Does nothing unless this fragment sits inside an IptvFragment whose binding still
        // exists.
        Fragment parent = getParentFragment();
        if (!(parent instanceof IptvFragment)) {
            return;
        }
        IptvFragment shell = (IptvFragment) parent;
        if (shell.getBinding() == null) {
            return;
        }
        FragmentManager manager = shell.getChildFragmentManager();
        // POP_BACK_STACK_INCLUSIVE removes the "search" entry itself together with any entries
        // above it.
        manager.popBackStack("search", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        shell.setCurrentTab("live");
        // The Live tab is also saved to Prefs, not just set on the shell.
        Prefs.INSTANCE.setIptvTab("live");
        LiveChannelsFragment live = new LiveChannelsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("group", categoryId);
        live.setArguments(arguments);
        // commitAllowingStateLoss lets the replace go through even after the host has saved its
        // state; in that case the change can be lost when that state is restored.
        manager.beginTransaction().replace(R.id.tab_content, live).commitAllowingStateLoss();
        // Each tab is restyled using its own focus state, so the highlight moves to Live without
        // stealing focus.
        for (Map.Entry<String, TextView> entry : shell.getTabViews().entrySet()) {
            TextView tab = entry.getValue();
            shell.styleTab(entry.getKey(), tab, tab.hasFocus());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_panel, container, false);
        // id is updated before each lookup, so when a child is missing the exception names that
        // child's resource.
        int id = R.id.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
        if (titleText != null) {
            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.subtitleText);
            if (subtitleText != null) {
                id = R.id.itemList;
                TvRecyclerView itemList = (TvRecyclerView) ViewBindings.findChildViewById(view, R.id.itemList);
                if (itemList != null) {
                    id = R.id.timeText;
                    TextView timeText = (TextView) ViewBindings.findChildViewById(view, R.id.timeText);
                    if (timeText != null) {
                        id = R.id.dateText;
                        TextView dateText = (TextView) ViewBindings.findChildViewById(view, R.id.dateText);
                        if (dateText != null) {
                            id = R.id.searchInput;
                            EditText searchInput = (EditText) ViewBindings.findChildViewById(view, R.id.searchInput);
                            if (searchInput != null) {
                                id = R.id.statusText;
                                TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.statusText);
                                if (statusText != null) {
                                    id = R.id.detailList;
                                    TvRecyclerView detailList = (TvRecyclerView) ViewBindings.findChildViewById(view,
                                            R.id.detailList);
                                    if (detailList != null) {
                                        id = R.id.footerText;
                                        TextView footerText = (TextView) ViewBindings.findChildViewById(view,
                                                R.id.footerText);
                                        if (footerText != null) {
                                            LinearLayout root;
                                            // PanelBinding takes the root as a LinearLayout, so
                                            // the layout's root must be one or this cast fails.
                                            this.binding = new PanelBinding(
                                                    root = (LinearLayout) view, titleText, subtitleText,
                                                    itemList, timeText, dateText, searchInput,
                                                    statusText, detailList, footerText
                                            );
                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        Job job = searchJob;
        if (job != null) {
            job.cancel(null);
        }

        this.searchJob = null;
        // resultCache is cleared here, so a recreated view starts with no cached results.
        this.resultCache.clear();
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Matches the argument exactly, case included, against SearchScope constant names. A
        // missing bundle, a missing key or an unknown name each falls back to API; for example,
        // "api" does not match "API" and takes the fallback anyway.
        BaseBundle arguments = getArguments();
        SearchScope scope;
        if (arguments != null) {
            String scopeName = arguments.getString("scope");
            if (scopeName != null) {
                SearchScope[] scopes = SearchScope.values();
                int length = scopes.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        scope = null;
                        break;
                    }
                    scope = scopes[index];
                    if (Intrinsics.areEqual(scope.name(), scopeName)) {
                        break;
                    }
                    index++;
                }
                if (scope == null) {
                    scope = SearchScope.API;
                }
            } else {
                scope = SearchScope.API;
            }
        } else {
            scope = SearchScope.API;
        }

        searchScope = scope;
        SearchScope apiScope = SearchScope.API;
        // Every scope except API searches as soon as the panel opens; API waits for typing.
        boolean searchOnCreate = scope != apiScope;
        PanelBinding panel = binding;
        Intrinsics.checkNotNull(panel);
        this.requireActivity();
        // detailList is a five-column grid, and both poster adapters are built with 5 and 2.
        GridLayoutManager gridLayout = new GridLayoutManager(requireActivity(), 5);
        panel.detailList.setLayoutManager(gridLayout);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        panel.detailList.setExitUp(true);
        PosterClickHandler gridHandler = new PosterClickHandler(this, 0);
        gridAdapter = new PosterAdapter(gridHandler, 5, 2);
        PosterClickHandler apiGridHandler = new PosterClickHandler(this, 1);
        apiGridAdapter = new PosterAdapter(apiGridHandler, 5, 2);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        this.requireActivity();
        LinearLayoutManager tabLayout = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        panel.itemList.setLayoutManager(tabLayout);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        panel.itemList.setExitUp(true);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        panel.itemList.setExitDown(true);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        RecyclerView itemList = panel.itemList;
        GuideRowAdapter tabAdapter = this.scopeTabAdapter;
        itemList.setAdapter(tabAdapter);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        SearchScope currentScope = searchScope;
        if (currentScope == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scope");
            throw null;
        }
        // API gets the movies-and-TV title and subtitle; every other scope gets the IPTV ones.
        String title = currentScope == apiScope ? "MOVIES & TV  /  SEARCH" : "IPTV  /  SEARCH";
        panel.titleText.setText(title);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        currentScope = searchScope;
        if (currentScope == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scope");
            throw null;
        }
        String subtitle = currentScope == apiScope ? "Find something to watch" : "Search your library";
        panel.dateText.setText(subtitle);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        currentScope = searchScope;
        if (currentScope == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scope");
            throw null;
        }
        // The hint is chosen by ordinal: 0 movies, 1 series, 2 IPTV. Reordering SearchScope
        // changes which hint each scope shows, and a fourth constant would throw
        // NoWhenBranchMatchedException.
        int ordinal = currentScope.ordinal();
        int hintId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                hintId = R.string.search_hint_iptv;
            } else {
                hintId = R.string.search_hint_series;
            }
        } else {
            hintId = R.string.search_hint_movies;
        }

        String hint = this.requireActivity().getResources().getString(hintId);
        panel.searchInput.setHint(hint);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        currentScope = searchScope;
        if (currentScope == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scope");
            throw null;
        }
        PosterAdapter adapter;
        // detailList shows apiGridAdapter for API and gridAdapter for every other scope.
        if (currentScope == apiScope) {
            adapter = apiGridAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("apiGrid");
                throw null;
            }
        } else {
            adapter = gridAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("grid");
                throw null;
            }
        }

        panel.detailList.setAdapter(adapter);
        PosterAdapter grid = gridAdapter;
        if (grid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grid");
            throw null;
        }
        // Both grids and the scope tabs start empty, sharing one empty list instance.
        List empty = CollectionsKt.emptyList();
        grid.appendItems(empty, false);
        PosterAdapter apiGrid = apiGridAdapter;
        if (apiGrid == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiGrid");
            throw null;
        }
        apiGrid.appendItems(empty, false);
        tabAdapter.setItems(empty);
        tabAdapter.notifyDataSetChanged();
        panel = binding;
        Intrinsics.checkNotNull(panel);
        // The time text, scope tabs, footer and subtitle all start hidden.
        panel.timeText.setVisibility(View.GONE);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        panel.itemList.setVisibility(View.GONE);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        panel.footerText.setVisibility(View.GONE);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        panel.subtitleText.setVisibility(View.GONE);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        // The watcher is attached before focus moves to the input and before any initial search.
        SearchTextWatcher watcher = new SearchTextWatcher(this);
        panel.searchInput.addTextChangedListener(watcher);
        panel = binding;
        Intrinsics.checkNotNull(panel);
        panel.searchInput.requestFocus();
        if (searchOnCreate) {
            // The input text is read once here and passed to RunSearchContinuation; later edits
            // reach the search through the watcher.
            String text = panel.searchInput.getText().toString();
            searchJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> new RunSearchContinuation(this, text).run(continuation));
        }
    }
}

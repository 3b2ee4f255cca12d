/*
 * Shows the programme guide, made of a category header, a channel column and an EpgGridView of
 * programmes. It reaches these views through a binding that exists only between onCreateView and
 * onDestroyView. onViewCreated wires the grid callbacks and the header click, then starts
 * LoadCategoryList. updateHeader and refresh both launch EpgRefreshCoroutine for the category at
 * selectedIndex in categories, so those two fields decide what the guide loads. Focus in the
 * channel column is copied into the grid, so both point at the same channel by row index.
 */
package app.tv.ui;

import android.content.Context;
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
import com.velsafen.player.data.Category;
import com.velsafen.player.data.ChannelRow;
import com.velsafen.player.ui.EpgGridView;
import com.velsafen.player.ui.PlayerActivity;

import java.util.List;

import com.velsafen.player.databinding.FragmentEpgBinding;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EpgFragment extends Fragment implements Refreshable {
    public FragmentEpgBinding binding;
    /**
     * Starts empty, so until categories are loaded getOrNull yields null and the header reads "All
     * channels".
     */
    public List categories = CollectionsKt.emptyList();
    /**
     * Index into categories; an index outside the list also means no category, which is passed on
     * as null.
     */
    public int selectedIndex;
    public boolean loading;
    public List visibleChannelIds = CollectionsKt.emptyList();

    /**
     * Shows the chosen category's name and reloads the guide for it. The binding must exist here,
     * or checkNotNull throws.
     */
    public final void updateHeader() {
        Category category = (Category) CollectionsKt.getOrNull(this.categories, this.selectedIndex);
        FragmentEpgBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        String name;
        if (category == null || (name = category.getName()) == null) {
            name = "All channels";
        }
        binding.categoryHeader.setText(name);
        // The load runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed; a null category is passed through as is.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new EpgRefreshCoroutine(this, category).run(cont));
    }

    @Override
    public final void refresh() {
        // refresh can arrive when there is no view. getViewLifecycleOwner would throw then, so the
        // binding check skips the reload.
        if (this.binding != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new EpgRefreshCoroutine(this, (Category) CollectionsKt.getOrNull(this.categories, this.selectedIndex)).run(cont));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epg, container, false);
        // Each lookup sets missingId first, so a failure at the grid, for example, leaves
        // R.id.epg_grid for the message below.
        int missingId = R.id.epg_category_header;
        TextView categoryHeader = (TextView) ViewBindings.findChildViewById(view, R.id.epg_category_header);
        if (categoryHeader != null) {
            missingId = R.id.epg_channel_list;
            RecyclerView channelList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.epg_channel_list);
            if (channelList != null) {
                missingId = R.id.epg_grid;
                EpgGridView programList = (EpgGridView) ViewBindings.findChildViewById(view, R.id.epg_grid);
                if (programList != null) {
                    missingId = R.id.epg_clock;
                    TextView clock = (TextView) ViewBindings.findChildViewById(view, R.id.epg_clock);
                    if (clock != null) {
                        // The layout's root must be a LinearLayout for this cast to succeed.
                        LinearLayout root = (LinearLayout) view;
                        FragmentEpgBinding binding = new FragmentEpgBinding(root, categoryHeader, channelList, programList, clock);
                        this.binding = binding;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }
        // Thrown when the layout lacks one of the four views; missingId holds the id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        // After this, the binding is null until the next onCreateView. onChannelFocusChanged
        // checks for that, while updateHeader's checkNotNull would throw.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentEpgBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        requireContext();
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        binding.channelList.setLayoutManager(manager);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Grid events go to EpgCallback with code 0 for vertical scrolling and code 1 for a chosen
        // channel; the header click goes to ClickHandler with code 4.
        binding.programList.setOnVerticalScroll(new EpgCallback(this, 0));
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.programList.setOnChannelChosen(new EpgCallback(this, 1));
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.categoryHeader.setOnClickListener(new app.stream.ClickHandler(4, this));
        // The category list loads only after all listeners are attached.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new LoadCategoryList(this).invoke(cont));
    }

    /** Plays a channel chosen in the grid or the channel column. */
    public final void openChannel(ChannelRow row) {
        startActivity(PlayerActivity.liveIntent(requireContext(), row.getStreamId()));
    }

    /**
     * A focused row of the channel column marks itself and moves the grid's selection to its
     * channel, so OK in either place plays the same channel.
     */
    public final void onChannelFocusChanged(View view, boolean hasFocus) {
        // The row is marked selected or unselected on every focus change, including when it loses
        // focus.
        view.setSelected(hasFocus);
        FragmentEpgBinding binding = this.binding;
        if (!hasFocus || binding == null) {
            return;
        }
        // Column rows and grid rows are matched by index. Focusing column row 3 selects grid row 3
        // and the programme at findAiringIndex(3); positions outside the grid's channel list are
        // ignored.
        int position = binding.channelList.getChildAdapterPosition(view);
        EpgGridView grid = binding.programList;
        if (position >= 0 && position < grid.getChannels().size()) {
            grid.setSelectedRow(position);
            grid.setSelectedProgram(grid.findAiringIndex(position));
            grid.scrollToSelectedProgram();
            // Redraws the grid so the new selection shows at once.
            grid.invalidate();
        }
    }
}

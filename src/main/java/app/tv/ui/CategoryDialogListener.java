/*
 * Reacts to a choice in a category's options dialog. Option 1 marks the tapped group as both ends
 * of a move range and tells the user to scroll to the last group. Any other option launches a
 * background coroutine for the category. The dialog is closed in either case.
 */
package app.tv.ui;

import android.content.DialogInterface;

import com.velsafen.player.data.Category;

import app.net.ViewUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click listener of the category options dialog: option 1 starts moving the
 * group, any other option applies the category action in the background.
 */
public final class CategoryDialogListener implements DialogInterface.OnClickListener {
    public final LiveChannelsFragment owner;
    /**
     * Adapter position of the group the dialog was opened for; it becomes both the first and the
     * last end of the move range.
     */
    public final int index;
    public final CategoryAdapter adapter;
    public final Category category;

    public CategoryDialogListener(LiveChannelsFragment fragment, int index, CategoryAdapter adapter, Category category) {
        this.owner = fragment;
        this.index = index;
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LiveChannelsFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CategoryAdapter categoryAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(categoryAdapter, "this$1");
        Category category = this.category;
        Intrinsics.checkNotNullParameter(category, "$cat");
        if (which == 1) {
            // Both ends start on the same group, so the range covers that one group until the user
            // picks the last one; notifyDataSetChanged then rebinds the rows after the range
            // fields change.
            fragment.rangeStart = fragment.rangeEnd = this.index;
            categoryAdapter.notifyDataSetChanged();
            ViewUtils.showToast(fragment.requireContext(), "Scroll to the last group and press OK");
        } else {
            // Runs in the view's lifecycle scope, so the work is cancelled if the fragment's view
            // is destroyed before it finishes.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new HideGroupCoroutine(fragment, categoryAdapter, category).invoke(cont));
        }
        dialog.dismiss();
    }
}

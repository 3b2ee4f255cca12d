/*
 * Restarts the search panel's search on each text change. onTextChanged reads the current text
 * from the binding's searchInput and cancels any running searchJob. It then either clears the
 * panel for blank text or launches a new search job in the view's lifecycle scope. The before and
 * after callbacks do nothing.
 */
package app.tv.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import ui.binding.PanelBinding;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchPanelFragment host;

    public SearchTextWatcher(SearchPanelFragment host) {
        this.host = host;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        SearchPanelFragment host = this.host;
        PanelBinding binding = host.binding;
        // Without a binding the change is ignored.
        if (binding != null) {
            EditText input = binding.searchInput;
            if (input != null) {
                Editable editable = input.getText();
                if (editable != null) {
                    // Reads the field's own text rather than s, so the search always uses the full
                    // current contents.
                    String text = editable.toString();
                    if (text != null) {
                        Job job = host.searchJob;
                        // Cancelling before either branch stops an earlier search from running on,
                        // whether the text was cleared or changed.
                        if (job != null) {
                            job.cancel(null);
                        }

                        // The "Searching…" status is shown at once, before the job starts.
                        if (!StringsKt.isBlank(text)) {
                            host.showQuery("Searching…");
                        }

                        if (StringsKt.isBlank(text)) {
                            // Blank text resets everything: the cached results, both poster grids,
                            // the scope tabs, and the time, item-list and footer views; then
                            // showQuery(null) clears the status.
                            host.resultCache.clear();
                            PosterAdapter apiGrid = host.apiGridAdapter;
                            // The grid adapters are expected to be set by the time text can
                            // change. A null one fails through throwUninitializedPropertyAccessException.
                            if (apiGrid == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("apiGrid");
                                throw null;
                            }

                            List empty = CollectionsKt.emptyList();
                            apiGrid.appendItems(empty, false);
                            PosterAdapter grid = host.gridAdapter;
                            if (grid == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("grid");
                                throw null;
                            }

                            grid.appendItems(empty, false);
                            GuideRowAdapter tabs = host.scopeTabAdapter;
                            tabs.setItems(empty);
                            tabs.notifyDataSetChanged();
                            PanelBinding panel = host.binding;
                            panel.timeText.setVisibility(View.GONE);
                            panel = host.binding;
                            panel.itemList.setVisibility(View.GONE);
                            panel = host.binding;
                            panel.footerText.setVisibility(View.GONE);
                            host.showQuery(null);
                        } else {
                            // The job runs in the view lifecycle scope, so it ends with that
                            // lifecycle. Its handle is kept so the next change can cancel it, and
                            // the text is captured here rather than read again later.
                            host.searchJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                                    CoroutineStart.DEFAULT,
                                    (scope, continuation) -> new RunSearchContinuation(host, text).run(continuation));
                        }
                    }
                }
            }
        }
    }
}

package app.tv.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsafen.player.data.Category;
import com.velsafen.player.ui.EpgGridView;

import java.util.List;

/**
 * Programme guide screen: a header that picks the category, a category list and the guide grid.
 */
public final class EpgFragment extends E.s_2 implements Refreshable {
    public E.V_2 binding;
    /**
     * Both lists start empty so index lookups before loading give null rather than an error.
     */
    public List categories = H1.r_2.h;
    public int selectedIndex;
    public boolean loading;
    public List visibleCategories = H1.r_2.h;

    public final void updateHeader() {
        // An index outside the list gives null, which stands for all channels.
        Category category = (Category) H1.i_2.e0(this.selectedIndex, this.categories);
        E.V_2 itemBinding = this.binding;
        U1.h_2.b(itemBinding);
        String name;
        if (category == null || (name = category.getName()) == null) {
            name = "All channels";
        }
        ((TextView) itemBinding.h).setText(name);
        // The grid is reloaded for the new category each time the header changes.
        c2.z_2.n(G.G_2.e(l()), null, new LoadEpgGrid(this, category, null), 3);
    }

    @Override
    public final void refresh() {
        // Skipped once the view is destroyed, since the binding would be null.
        if (this.binding != null) {
            c2.z_2.n(G.G_2.e(l()), null, new EpgRefreshCoroutine(this, (Category) H1.i_2.e0(this.selectedIndex, this.categories), null), 3);
        }
    }

    @Override
    public final View s(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131427345, viewGroup, false);
        int i = 2131296430;
        TextView textView = (TextView) android.support.v4.media.session.b_2.z(inflate, 2131296430);
        if (textView != null) {
            i = 2131296431;
            RecyclerView recyclerView = (RecyclerView) android.support.v4.media.session.b_2.z(inflate, 2131296431);
            if (recyclerView != null) {
                i = 2131296432;
                EpgGridView epgGridView = (EpgGridView) android.support.v4.media.session.b_2.z(inflate, 2131296432);
                if (epgGridView != null) {
                    i = 2131296433;
                    TextView textView2 = (TextView) android.support.v4.media.session.b_2.z(inflate, 2131296433);
                    if (textView2 != null) {
                        LinearLayout linearLayout = (LinearLayout) inflate;
                        E.V_2 itemBinding = new E.V_2();
                        itemBinding.h = textView;
                        itemBinding.i = recyclerView;
                        itemBinding.j = epgGridView;
                        itemBinding.k = textView2;
                        this.binding = itemBinding;
                        U1.h_2.d(linearLayout, "getRoot(...)");
                        return linearLayout;
                    }
                }
            }
        }
        // Thrown when the layout lacks one of the four views; i holds the id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void t() {
        // The binding is dropped with the view so the destroyed views are not kept alive.
        this.binding = null;
        this.E_3 = true;
    }

    @Override
    public final void v(View view) {
        U1.h_2.e(view, "view");
        E.V_2 itemBinding = this.binding;
        U1.h_2.b(itemBinding);
        A();
        LinearLayoutManager manager = new LinearLayoutManager(1);
        ((RecyclerView) itemBinding.i).setLayoutManager(manager);
        E.V_2 itemBinding2 = this.binding;
        U1.h_2.b(itemBinding2);
        ((EpgGridView) itemBinding2.j).setOnVerticalScroll(new EpgCallback(this, 0));
        E.V_2 itemBinding3 = this.binding;
        U1.h_2.b(itemBinding3);
        ((EpgGridView) itemBinding3.j).setOnChannelChosen(new EpgCallback(this, 1));
        E.V_2 itemBinding4 = this.binding;
        U1.h_2.b(itemBinding4);
        ((TextView) itemBinding4.h).setOnClickListener(new app.stream.ClickHandler(4, this));
        // Categories load after the listeners are set, so the first load can already use them.
        c2.z_2.n(G.G_2.e(l()), null, new LoadCategoryList(this, null), 3);
    }
}

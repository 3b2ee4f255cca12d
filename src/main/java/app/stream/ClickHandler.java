package app.stream;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.tv.ui.EpgFragment;
import app.tv.ui.ParentalGate;
import app.tv.ui.IptvFragment;
import app.tv.ui.SearchScope;
import app.tv.ui.VodSeriesFragment;

import com.velsafen.player.data.Category;
import com.velsafen.player.data.ContentType;
import com.velsafen.player.stream.StreamDetailActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One click listener for several buttons, picked by kind: 0 is "Start over" on the title screen,
 * 2 runs a retry callback, 3 is the Search header of the IPTV movies and series tabs, 4 is the
 * guide's category picker.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Start over: play from the beginning.
                ((StreamDetailActivity) this.target).startPlayer(null, 0, 0, 0L);
                return;
            case 2:
                ((Function0) this.target).invoke();
                return;
            case 3: {
                // As the Live tab's header does for channels: the library search, here for movies
                // and series.
                Fragment parent = ((VodSeriesFragment) this.target).getParentFragment();
                if (parent instanceof IptvFragment) {
                    ((IptvFragment) parent).showSearch(SearchScope.VOD);
                }
                return;
            }
            case 4: {
                EpgFragment fragment = (EpgFragment) this.target;
                List categories = fragment.categories;
                String[] names = new String[categories.size() + 1];
                names[0] = "All channels";
                for (int i = 0; i < categories.size(); i++) {
                    names[i + 1] = ((Category) categories.get(i)).getName();
                }
                // Index -1 (no category) stands for all channels, as in updateHeader.
                new AlertDialog.Builder(fragment.requireContext())
                        .setSingleChoiceItems(names, fragment.selectedIndex + 1, (dialog, which) -> {
                            dialog.dismiss();
                            if (which == 0) {
                                fragment.selectedIndex = -1;
                                fragment.updateHeader();
                                return;
                            }
                            // A locked group asks for the PIN first, as every other group choice does.
                            ParentalGate.gate(fragment, ContentType.LIVE, ((Category) categories.get(which - 1)).getId(), () -> {
                                fragment.selectedIndex = which - 1;
                                fragment.updateHeader();
                                return Unit.INSTANCE;
                            });
                        })
                        .show();
                return;
            }
            default:
                return;
        }
    }
}

/*
 * Wraps one of five deferred actions as a Kotlin no-argument function, for code that only accepts
 * a Function0. The kind given at construction decides how target and argument are cast when invoke
 * runs. Kinds 0 and 1 act on a StreamPlayerActivity, and kinds 2 and 3 act on browse fragments.
 * Every other kind treats target as a SearchPanelFragment that has picked a Category. Nothing is
 * checked at construction, so a target or argument of the wrong type only fails, with a
 * ClassCastException, when invoke is called.
 */
package app.stream;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.exoplayer.ExoPlayer;

import app.tv.ui.IptvFragment;
import app.tv.ui.LiveChannelsFragment;
import app.tv.ui.SearchPanelFragment;
import app.tv.ui.VodSeriesFragment;

import com.velsafen.player.R;
import com.velsafen.player.data.Category;
import com.velsafen.player.data.Prefs;
import com.velsafen.player.stream.StreamPlayerActivity;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A no-argument callback whose kind selects the action on target, with argument as its input.
 * Every branch returns Unit.INSTANCE.
 */
public final class ActionFunction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, which differs from the field order. super(0)
     * declares an arity of zero.
     */
    public ActionFunction(Object target, int kind, Object argument) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Stays null unless the search panel's parent is an IptvFragment. In that case the default
        // branch does nothing and just returns Unit.
        IptvFragment categoryFragment = null;
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    ((StreamPlayerActivity) target).showSettings((String) argument);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    StreamPlayerActivity streamPlayerActivity = (StreamPlayerActivity) target;
                    // request is a late-initialised property, so an unset value throws the same
                    // UninitializedPropertyAccessException Kotlin raises for a lateinit read. The
                    // throw null after it is never reached.
                    PlaybackRequest playbackRequest = streamPlayerActivity.request;
                    if (playbackRequest == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("request");
                        throw null;
                    }
                    // The last argument is null here, while StreamPlayerListener passes the
                    // SubtitleOption it chose.
                    SubtitlesKt.saveSubtitleSelection(streamPlayerActivity, (ExoPlayer) argument, playbackRequest, null);
                    return Unit.INSTANCE;
                }
            case 2:
                VodSeriesFragment.applySearch((VodSeriesFragment) target, (String) argument);
                return Unit.INSTANCE;
            case 3:
                LiveChannelsFragment.selectGroup((LiveChannelsFragment) target, (String) argument);
                return Unit.INSTANCE;
            default:
                {
                    // Any kind other than 0 to 3 lands here, so the target must be a
                    // SearchPanelFragment and the argument a Category.
                    Fragment parent = ((SearchPanelFragment) target).getParentFragment();
                    if (parent instanceof IptvFragment) {
                        categoryFragment = (IptvFragment) parent;
                    }
                    if (categoryFragment != null) {
                        String id = ((Category) argument).getId();
                        Intrinsics.checkNotNullParameter(id, "categoryId");
                        // A null binding skips the whole switch to the live tab.
                        if (categoryFragment.getBinding() != null) {
                            // Pops the back stack up to and including the entry named search, so
                            // the search panel is closed before the live tab is shown.
                            categoryFragment.getChildFragmentManager().popBackStack("search", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            categoryFragment.setCurrentTab("live");
                            // The tab is recorded both on the fragment and in Prefs.
                            Prefs.INSTANCE.setIptvTab("live");
                            FragmentManager manager = categoryFragment.getChildFragmentManager();
                            manager.getClass();
                            FragmentTransaction transaction = manager.beginTransaction();
                            Fragment liveChannelsFragment = new LiveChannelsFragment();
                            Bundle bundle = new Bundle();
                            // The category id reaches the new LiveChannelsFragment through its
                            // arguments, under the key group.
                            bundle.putString("group", id);
                            liveChannelsFragment.setArguments(bundle);
                            transaction.replace(R.id.tab_content, liveChannelsFragment);
                            // commitAllowingStateLoss lets the replace go through even after the
                            // host's state has been saved, instead of throwing.
                            transaction.commitAllowingStateLoss();
                            // Restyles every tab view with its current focus, so the tab styling
                            // reflects the switch to live.
                            for (Map.Entry entry : (Set<Map.Entry>) (Set) categoryFragment.getTabViews().entrySet()) {
                                String key = (String) entry.getKey();
                                TextView textView = (TextView) entry.getValue();
                                categoryFragment.styleTab(key, textView, textView.hasFocus());
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}

package app.stream;

import app.tv.ui.ChannelGridAdapter;
import app.tv.ui.LoadedRangeUpdater;
import app.tv.ui.NowNextPair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cards.RailCardBinding;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.velsafen.player.data.Db;
import com.velsafen.player.data.EpgProgram;
import com.velsafen.player.data.LiveChannel;
import com.velsafen.player.stream.StreamDetailActivity;
import com.velsafen.player.ui.PlayerActivity;

import base.Pair;
import collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import resume.ResumeStore;
import text.Labels;
import ui.binding.PlayerBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One Runnable for four jobs picked by kind; each constructor fixes kind and stores its arguments
 * in the shared owner, extra, payload, token and index slots.
 */
public final class UiUpdateTask implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object extra;
    public final Object payload;
    public final int token;
    public final int index;

    public UiUpdateTask(DiscoverFragment discoverFragment, View v, int myGen, int sec, ArrayList rails) {
        this.kind = 0;
        this.owner = discoverFragment;
        this.extra = v;
        this.token = myGen;
        this.index = sec;
        this.payload = rails;
    }

    public UiUpdateTask(StreamDetailActivity streamDetailActivity, int i, int i2, List list, List list2) {
        this.kind = 1;
        this.owner = streamDetailActivity;
        this.token = i;
        this.index = i2;
        this.payload = list;
        this.extra = list2;
    }

    public UiUpdateTask(int i, PlayerActivity playerActivity, LiveChannel liveChannel, int i2, String str) {
        this.kind = 2;
        this.token = i;
        this.owner = playerActivity;
        this.extra = liveChannel;
        this.index = i2;
        this.payload = str;
    }

    public UiUpdateTask(PlayerActivity playerActivity, List list, int i, ChannelGridAdapter channelGridAdapter, int i2) {
        this.kind = 3;
        this.owner = playerActivity;
        this.payload = list;
        this.token = i;
        this.extra = channelGridAdapter;
        this.index = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object pick;
        Object obj;
        Object obj2;
        Object obj3;
        String str;
        switch (this.kind) {
            case 0: {
                DiscoverFragment fragment = (DiscoverFragment) this.owner;
                View v = (View) this.extra;
                int myGen = this.token;
                int sec = this.index;
                List rails = (List) this.payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(v, "$v");
                Intrinsics.checkNotNullParameter(rails, "$rails");
                // Results are dropped when the fragment is detached, its view was replaced, or a
                // newer refresh started, so an old load cannot add rows to a new screen.
                if (fragment.isAttached() && fragment.activeView == v && myGen == fragment.refreshCount) {
                    // An empty first section with no continue row is treated as a failed fetch and
                    // gets a message instead of blank rows.
                    if (sec == 0 && rails.isEmpty() && fragment.continueRow == null) {
                        fragment.addSectionHeader("Can't reach TMDB", "Check the connection and try again.");
                    } else {
                        // The featured card is only built for the first section in HUB mode, and
                        // only from the rail titled "Trending this week".
                        if (sec == 0 && fragment.getMode() == DiscoverMode.HUB) {
                            Iterator it = rails.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    pick = null;
                                    break;
                                }
                                pick = it.next();
                                if (Intrinsics.areEqual(((Pair) pick).getFirst(), "Trending this week")) {
                                    break;
                                }
                            }
                            Pair trending = (Pair) pick;
                            if (trending != null) {
                                List trendingItems = (List) trending.getSecond();
                                if (trendingItems != null) {
                                    Iterator it2 = trendingItems.iterator();
                                    while (true) {
                                        if (!it2.hasNext()) {
                                            obj = null;
                                            break;
                                        }
                                        Object next = it2.next();
                                        String str2 = ((MediaSummary) next).backdrop;
                                        // Titles with a null or blank backdrop are skipped, since
                                        // the card is built around that image.
                                        if (((str2 == null || StringsKt.isBlank(str2)) ? 1 : 0) == 0) {
                                            obj = next;
                                            break;
                                        }
                                    }
                                    MediaSummary pick2 = (MediaSummary) obj;
                                    // Featured card for the first trending title that has a backdrop
                                    featured:
                                    if (pick2 != null) {
                                        // Any earlier featured card is removed first, so repeated
                                        // refreshes keep just one.
                                        View view = fragment.resumeRowView;
                                        if (view != null) {
                                            ViewGroup viewGroup = fragment.column;
                                            if (viewGroup == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                                throw null;
                                            }
                                            viewGroup.removeView(view);
                                        }
                                        // The generation is bumped and passed to the image
                                        // listener, so a listener from an older card can tell it
                                        // is out of date.
                                        int myGen2 = fragment.generation + 1;
                                        fragment.generation = myGen2;
                                        LayoutInflater layoutInflater = fragment.inflater;
                                        if (layoutInflater == null) {
                                            layoutInflater = fragment.getLayoutInflater();
                                        }
                                        LinearLayout linearLayout = fragment.column;
                                        if (linearLayout == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("column");
                                            throw null;
                                        }
                                        // Inflated with attachToRoot false; the view is added
                                        // later at a fixed position.
                                        View inflate = layoutInflater.inflate(2131427387, linearLayout, false);
                                        int i = 2131296402;
                                        ImageView imageView = (ImageView) android.support.v4.media.session.b_2.z(inflate, 2131296402);
                                        if (imageView != null) {
                                            i = 2131296403;
                                            TextView textView = (TextView) android.support.v4.media.session.b_2.z(inflate, 2131296403);
                                            if (textView != null) {
                                                i = 2131296404;
                                                Button button = (Button) android.support.v4.media.session.b_2.z(inflate, 2131296404);
                                                if (button != null) {
                                                    i = 2131296405;
                                                    TextView textView2 = (TextView) android.support.v4.media.session.b_2.z(inflate, 2131296405);
                                                    if (textView2 != null) {
                                                        i = 2131296406;
                                                        TextView textView3 = (TextView) android.support.v4.media.session.b_2.z(inflate, 2131296406);
                                                        if (textView3 != null) {
                                                            FrameLayout frameLayout = (FrameLayout) inflate;
                                                            RailCardBinding railCardBinding = new RailCardBinding(frameLayout, imageView, textView, button, textView2, textView3);
                                                            String str3 = pick2.backdrop;
                                                            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                                                            Context context = imageView.getContext();
                                                            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                                                            requestBuilder.data(str3);
                                                            requestBuilder.target(imageView);
                                                            requestBuilder.crossfade(200);
                                                            requestBuilder.listener(new PosterListener(fragment, myGen2, railCardBinding, 0));
                                                            imageLoader.enqueue(requestBuilder.build());
                                                            textView3.setText(pick2.name);
                                                            String str4 = pick2.year;
                                                            if (StringsKt.isBlank(str4)) {
                                                                str4 = null;
                                                            }
                                                            String str5 = pick2.type == MediaType.TV ? "Series" : "Movie";
                                                            double d = pick2.rating;
                                                            // Blank year and zero or negative rating drop out,
                                                            // so the line only joins the parts that exist, e.g.
                                                            // "2021  ·  Series  ·  ★ 7.4".
                                                            textView.setText(CollectionsKt.h0(H1.g_2.l0(new String[]{str4, str5, d > 0.0d ? String.format("★ %.1f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1)) : null}), "  ·  ", null, null, null, 62));
                                                            String str6 = pick2.overview;
                                                            textView2.setText(StringsKt.isBlank(str6) ? "" : str6);
                                                            textView2.setVisibility(StringsKt.isBlank(str6) ? 8 : 0);
                                                            button.setOnClickListener(new RowClickListener(fragment, 0, pick2));
                                                            ViewGroup viewGroup2 = fragment.column;
                                                            if (viewGroup2 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                                                throw null;
                                                            }
                                                            // Index 2 places the card after the first two
                                                            // children of the column; that many children must
                                                            // already be present.
                                                            viewGroup2.addView(frameLayout, 2);
                                                            fragment.resumeRowView = frameLayout;
                                                            break featured;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached only when a required child view is missing; the
                                        // exception names the ID that failed to resolve.
                                        String name = inflate.getResources().getResourceName(i);
                                        throw new NullPointerException("Missing required view with ID: ".concat(name));
                                    }
                                }
                            }
                        }
                        // All rails are added in every non-empty case, whether or not a featured
                        // card was built.
                        Iterator it3 = rails.iterator();
                        while (it3.hasNext()) {
                            Pair pair = (Pair) it3.next();
                            String title = (String) pair.getFirst();
                            List list = (List) pair.getSecond();
                            fragment.addRow(-1, title, list);
                        }
                    }
                }
                break;
            }
            case 1: {
                StreamDetailActivity activity = (StreamDetailActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List eps = (List) this.payload;
                Intrinsics.checkNotNullParameter(eps, "$eps");
                List following = (List) this.extra;
                Intrinsics.checkNotNullParameter(following, "$following");
                // Applied only if the activity is alive, the season is still selected and no newer
                // season load has started.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.currentSeason == this.token && this.index == activity.loadGeneration) {
                    PlayerBinding playerBinding = activity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = playerBinding.programList.getAdapter();
                    EpisodeAdapter episodeAdapter = adapter instanceof EpisodeAdapter ? (EpisodeAdapter) adapter : null;
                    Episode2 firstShown = episodeAdapter != null ? (Episode2) CollectionsKt.firstOrNull(episodeAdapter.episodes) : null;
                    int i2 = this.token;
                    // When the adapter already shows this season the list is swapped in place;
                    // otherwise a new adapter is set.
                    if (firstShown == null || firstShown.season != i2) {
                        PlayerBinding playerBinding2 = activity.binding;
                        if (playerBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        EpisodeAdapter episodeAdapter2 = new EpisodeAdapter(activity, eps);
                        playerBinding2.programList.setAdapter(episodeAdapter2);
                    } else {
                        episodeAdapter.episodes = eps;
                        episodeAdapter.notifyDataSetChanged();
                    }
                    PlayerBinding playerBinding3 = activity.binding;
                    if (playerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    playerBinding3.durationText.setText(eps.isEmpty() ? "No episodes yet" : "Episodes");
                    final ArrayList arrayList = new ArrayList();
                    for (Object aired : eps) {
                        if (((Episode2) aired).isAired()) {
                            arrayList.add(aired);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList();
                    // Only aired episodes with a saved position above zero can be the resume
                    // choice.
                    for (Object started : arrayList) {
                        if (ResumeStore.resumePosition(activity, activity.buildEpisodeRequest((Episode2) started)) > 0) {
                            arrayList2.add(started);
                        }
                    }
                    // Most recently watched episode that has a resume position
                    Iterator it4 = arrayList2.iterator();
                    if (!it4.hasNext()) {
                        obj2 = null;
                    } else {
                        obj2 = it4.next();
                        if (it4.hasNext()) {
                            long latest = ResumeStore.lastWatched(activity, activity.buildEpisodeRequest((Episode2) obj2));
                            do {
                                Object next2 = it4.next();
                                long watchedAt = ResumeStore.lastWatched(activity, activity.buildEpisodeRequest((Episode2) next2));
                                if (latest < watchedAt) {
                                    obj2 = next2;
                                    latest = watchedAt;
                                }
                            } while (it4.hasNext());
                        }
                    }
                    Episode2 episode3 = (Episode2) obj2;
                    // With nothing started, the pick is the episode after the last one marked
                    // watched, then the first aired one in following, then the first aired
                    // episode.
                    if (episode3 == null) {
                        int lastWatchedIdx = arrayList.size() - 1;
                        while (true) {
                            if (lastWatchedIdx >= 0) {
                                if (ResumeStore.isWatched(activity, activity.buildEpisodeRequest((Episode2) arrayList.get(lastWatchedIdx)))) {
                                    break;
                                } else {
                                    lastWatchedIdx--;
                                }
                            } else {
                                lastWatchedIdx = -1;
                                break;
                            }
                        }
                        if (lastWatchedIdx >= 0) {
                            Episode2 following1 = (Episode2) CollectionsKt.e0(lastWatchedIdx + 1, arrayList);
                            if (following1 == null) {
                                Iterator it5 = following.iterator();
                                while (true) {
                                    if (!it5.hasNext()) {
                                        obj3 = null;
                                        break;
                                    }
                                    obj3 = it5.next();
                                    if (((Episode2) obj3).isAired()) {
                                        break;
                                    }
                                }
                                episode3 = (Episode2) obj3;
                                if (episode3 == null) {
                                    episode3 = (Episode2) CollectionsKt.firstOrNull(arrayList);
                                }
                            } else {
                                episode3 = following1;
                            }
                        } else {
                            episode3 = (Episode2) CollectionsKt.firstOrNull(arrayList);
                        }
                    }
                    PlayerBinding playerBinding4 = activity.binding;
                    if (playerBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    if (episode3 != null) {
                        // The label says Resume only past 60 of saved position; smaller positions
                        // still show Play.
                        str = Labels.episode(episode3.season, episode3.number, ResumeStore.resumePosition(activity, activity.buildEpisodeRequest(episode3)) > 60 ? "Resume  S" : "Play  S", " E");
                        if (str == null) {
                            str = "No available episode";
                        }
                    } else {
                        str = "No available episode";
                    }
                    playerBinding4.secondButton.setText(str);
                    PlayerBinding playerBinding5 = activity.binding;
                    if (playerBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    playerBinding5.secondButton.setEnabled(episode3 != null);
                    // Focus is only taken when nothing else holds it, so the user's current focus
                    // is kept.
                    if (episode3 != null && activity.getCurrentFocus() == null) {
                        PlayerBinding playerBinding6 = activity.binding;
                        if (playerBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        playerBinding6.secondButton.requestFocus();
                    }
                    PlayerBinding playerBinding7 = activity.binding;
                    if (playerBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    playerBinding7.secondButton.setOnClickListener(new EpisodeClickListener(episode3, activity, 1));
                    if (episode3 != null) {
                        List list2 = StreamProviders.providers;
                        MediaSummary mediaSummary = activity.t;
                        if (mediaSummary == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("t");
                            throw null;
                        }
                        // Sources for the chosen episode are fetched early so playback can start
                        // faster.
                        StreamProviders.prefetchAll(activity, new PlaybackRequest(mediaSummary.key, MediaType.TV, episode3.season, episode3.number, 48));
                    }
                }
                break;
            }
            case 2: {
                int i3 = this.token;
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                LiveChannel channel = (LiveChannel) this.extra;
                int number = this.index;
                String sub = (String) this.payload;
                Set set = PlayerActivity.dpadKeys;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                Intrinsics.checkNotNullParameter(sub, "$sub");
                // A stale request token or a finishing activity means a newer channel load has
                // taken over, so nothing changes.
                if (i3 == playerActivity.requestToken && !playerActivity.isFinishing()) {
                    if (channel != null) {
                        str = channel.getName();
                    } else {
                        str = null;
                    }
                    if (str == null) {
                        str = Labels.channelName(number, "Channel ");
                    }
                    playerActivity.title = str;
                    databinding.PlayerBinding playerOverlayBinding = playerActivity.binding;
                    if (playerOverlayBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The channel number is prefixed only when it is positive, e.g. "5  News".
                    playerOverlayBinding.channelLabel.setText((channel == null || channel.getNum() <= 0) ? playerActivity.title : channel.getNum() + "  " + playerActivity.title);
                    databinding.PlayerBinding playerOverlayBinding2 = playerActivity.binding;
                    if (playerOverlayBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    playerOverlayBinding2.programLabel.setText(sub);
                    break;
                }
                break;
            }
            // Runs off the UI thread: reads channels and guide data, then posts the result with
            // runOnUiThread.
            default: {
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                List ids = (List) this.payload;
                ChannelGridAdapter gridAdapter = (ChannelGridAdapter) this.extra;
                int rangeIndex = this.index;
                int rangeToken = this.token;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                Intrinsics.checkNotNullParameter(ids, "$ids");
                Intrinsics.checkNotNullParameter(gridAdapter, "this$1");
                Db db = Db.Companion.get(playerActivity);
                HashMap channels = new HashMap(ids.size());
                for (Object element : ids) {
                    int id = ((Number) element).intValue();
                    LiveChannel liveChannel = db.channelById(id);
                    // Unknown ids are left out, so the channel map can be smaller than ids.
                    if (liveChannel != null) {
                        channels.put(Integer.valueOf(id), liveChannel);
                    }
                }
                // The guide uses epoch seconds, so milliseconds are divided by 1000.
                long now = System.currentTimeMillis() / 1000;
                Collection values = channels.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                Iterable<LiveChannel> channelValues = values;
                Collection epgIds = new ArrayList(H1.k_2.X(channelValues));
                for (LiveChannel liveChannel : channelValues) {
                    epgIds.add(liveChannel.getEpgChannelId());
                }
                Collection nonEmptyIds = new ArrayList();
                for (Object element : epgIds) {
                    // Empty guide ids are left out of the query; such channels end up with no
                    // programmes.
                    if (((String) element).length() > 0) {
                        nonEmptyIds.add(element);
                    }
                }
                // Programmes from an hour ago up to two hours ahead
                Map<String, List<EpgProgram>> epg = db.epgForChannels(CollectionsKt.a0((List) nonEmptyIds), now - 3600, now + 7200);
                LinkedHashMap nowNext = new LinkedHashMap(MapsKt.mapCapacity(channels.size()));
                for (Object element : channels.entrySet()) {
                    Map.Entry entry = (Map.Entry) element;
                    Object key = entry.getKey();
                    List programs = epg.get(((LiveChannel) entry.getValue()).getEpgChannelId());
                    if (programs == null) {
                        programs = EmptyList.INSTANCE;
                    }
                    EpgProgram current = null;
                    for (Object candidate : programs) {
                        EpgProgram program = (EpgProgram) candidate;
                        // The current programme has start <= now < end; the first match in list
                        // order wins.
                        if (now < program.getEndEpoch() && program.getStartEpoch() <= now) {
                            current = program;
                            break;
                        }
                    }
                    EpgProgram upcoming = null;
                    for (Object candidate : programs) {
                        EpgProgram program = (EpgProgram) candidate;
                        // A programme starting exactly now counts as both current and upcoming.
                        if (program.getStartEpoch() >= now) {
                            upcoming = program;
                            break;
                        }
                    }
                    nowNext.put(key, new NowNextPair(current, upcoming));
                }
                playerActivity.runOnUiThread(new LoadedRangeUpdater(rangeToken, gridAdapter, playerActivity, channels, nowNext, rangeIndex, ids));
                break;
            }
        }
    }
}

/*
 * Runs one of four deferred updates, chosen by the kind set in each constructor, with the six
 * final fields holding that kind's captured arguments. Kinds 0, 1 and 2 first compare a captured
 * counter or key with the owner's current value, and do nothing when they differ or the screen is
 * gone, so a late result never overwrites a newer one. Kind 0 fills a discover column with poster
 * rails and a featured card, kind 1 refreshes a season's episode list and its play button, kind 2
 * sets a live channel's labels, and kind 3 loads channels with now/next guide entries and posts
 * them to the UI thread.
 */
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
import androidx.viewbinding.ViewBindings;

import com.velsafen.player.databinding.RailCardBinding;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.velsafen.player.R;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.EpgProgram;
import com.velsafen.player.data.LiveChannel;
import com.velsafen.player.stream.StreamDetailActivity;
import com.velsafen.player.ui.PlayerActivity;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.PlaybackUtils;
import ui.binding.PlayerBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UiUpdateTask implements Runnable {

    /**
     * Selects the branch in run: 0 discover rails, 1 episode list, 2 channel labels, any other
     * value the channel range load; the other five fields mean different things per kind, as each
     * constructor shows.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final Object payload;
    public final int token;
    public final int index;

    /**
     * Kind 0: token is the refresh count the fragment had when the load began, index the section
     * number with 0 for the first batch, payload a list of Pair(title, list of MediaSummary), and
     * extra the fragment view the load was started for.
     */
    public UiUpdateTask(DiscoverFragment discoverFragment, View v, int myGen, int sec, ArrayList rails) {
        this.kind = 0;
        this.owner = discoverFragment;
        this.extra = v;
        this.token = myGen;
        this.index = sec;
        this.payload = rails;
    }

    /**
     * Kind 1: token holds the season number and index the load generation, both checked against
     * the activity before any view is touched; extra is the list searched when this season has no
     * aired episode after the last watched one.
     */
    public UiUpdateTask(StreamDetailActivity activity, int season, int generation, List episodes, List following) {
        this.kind = 1;
        this.owner = activity;
        this.token = season;
        this.index = generation;
        this.payload = episodes;
        this.extra = following;
    }

    /**
     * Kind 2: channel may be null, in which case number supplies the fallback title.
     */
    public UiUpdateTask(int requestToken, PlayerActivity activity, LiveChannel channel, int number, String subtitle) {
        this.kind = 2;
        this.token = requestToken;
        this.owner = activity;
        this.extra = channel;
        this.index = number;
        this.payload = subtitle;
    }

    /**
     * Kind 3: ids are channel ids; rangeToken and rangeIndex are not read here but passed through
     * to LoadedRangeUpdater along with the results.
     */
    public UiUpdateTask(PlayerActivity activity, List ids, int rangeToken, ChannelGridAdapter gridAdapter, int rangeIndex) {
        this.kind = 3;
        this.owner = activity;
        this.payload = ids;
        this.token = rangeToken;
        this.extra = gridAdapter;
        this.index = rangeIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object pick;
        Object backdropCandidate;
        Object resumeCandidate;
        Object airedFollowing;
        String label;
        switch (this.kind) {
            case 0: {
                DiscoverFragment fragment = (DiscoverFragment) this.owner;
                View v = (View) this.extra;
                int myGen = this.token;
                int sec = this.index;
                List rails = (List) this.payload;
                // Kotlin null checks: each throws NullPointerException naming the captured value
                // if it is null.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(v, "$v");
                Intrinsics.checkNotNullParameter(rails, "$rails");
                // Drops the result if the fragment is detached, its view was replaced, or another
                // refresh started after this load began.
                if (fragment.isAdded() && fragment.activeView == v && myGen == fragment.refreshCount) {
                    // Only the first section can show the error, and only when there is nothing at
                    // all to show: no rails and no continue row.
                    if (sec == 0 && rails.isEmpty() && fragment.continueRow == null) {
                        fragment.addSectionHeader("Can't reach TMDB", "Check the connection and try again.");
                    } else {
                        // The featured card is built only on section 0 in hub mode; later sections
                        // just append rails.
                        if (sec == 0 && fragment.getMode() == DiscoverMode.HUB) {
                            // Finds the first rail whose title matches exactly; if none does, pick
                            // stays null and no card is built.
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
                                    // Takes the first trending item whose backdrop is neither null
                                    // nor blank, so with backdrops null, empty and a URL the third
                                    // item is chosen.
                                    Iterator it2 = trendingItems.iterator();
                                    while (true) {
                                        if (!it2.hasNext()) {
                                            backdropCandidate = null;
                                            break;
                                        }
                                        Object next = it2.next();
                                        String backdrop = ((MediaSummary) next).backdrop;
                                        if (((backdrop == null || StringsKt.isBlank(backdrop)) ? 1 : 0) == 0) {
                                            backdropCandidate = next;
                                            break;
                                        }
                                    }
                                    MediaSummary featuredItem = (MediaSummary) backdropCandidate;
                                    // Featured card for the first trending title that has a backdrop
                                    featured:
                                    if (featuredItem != null) {
                                        // Removes the card left by an earlier pass so the column
                                        // never holds two; resumeRowView is pointed at the new
                                        // card once it is added.
                                        View view = fragment.resumeRowView;
                                        if (view != null) {
                                            ViewGroup viewGroup = fragment.column;
                                            if (viewGroup == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                                throw null;
                                            }
                                            viewGroup.removeView(view);
                                        }
                                        // The incremented generation is stored on the fragment and
                                        // handed to this card's PosterListener, so each card gets
                                        // its own value.
                                        int cardGeneration = fragment.generation + 1;
                                        fragment.generation = cardGeneration;
                                        // Falls back to the fragment's own inflater when no stored
                                        // one is set.
                                        LayoutInflater layoutInflater = fragment.inflater;
                                        if (layoutInflater == null) {
                                            layoutInflater = fragment.getLayoutInflater();
                                        }
                                        LinearLayout linearLayout = fragment.column;
                                        if (linearLayout == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("column");
                                            throw null;
                                        }
                                        View cardView = layoutInflater.inflate(R.layout.rail_card, linearLayout, false);
                                        // missingId always names the view being looked up next, so
                                        // when a lookup returns null the nested ifs fall through
                                        // holding that id and the throw below names it.
                                        int missingId = R.id.hero_backdrop;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(cardView, R.id.hero_backdrop);
                                        if (imageView != null) {
                                            missingId = R.id.hero_meta;
                                            TextView metaView = (TextView) ViewBindings.findChildViewById(cardView, R.id.hero_meta);
                                            if (metaView != null) {
                                                missingId = R.id.hero_open;
                                                Button button = (Button) ViewBindings.findChildViewById(cardView, R.id.hero_open);
                                                if (button != null) {
                                                    missingId = R.id.hero_overview;
                                                    TextView overviewView = (TextView) ViewBindings.findChildViewById(cardView, R.id.hero_overview);
                                                    if (overviewView != null) {
                                                        missingId = R.id.hero_title;
                                                        TextView titleView = (TextView) ViewBindings.findChildViewById(cardView, R.id.hero_title);
                                                        if (titleView != null) {
                                                            FrameLayout frameLayout = (FrameLayout) cardView;
                                                            RailCardBinding railCardBinding = new RailCardBinding(frameLayout, imageView, metaView, button, overviewView, titleView);
                                                            String backdropUrl = featuredItem.backdrop;
                                                            // Coil loads the backdrop into the image view
                                                            // asynchronously with a 200 ms crossfade; the
                                                            // listener also receives the binding and the card's
                                                            // generation.
                                                            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                                                            Context context = imageView.getContext();
                                                            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                                                            requestBuilder.data(backdropUrl);
                                                            requestBuilder.target(imageView);
                                                            requestBuilder.crossfade(200);
                                                            requestBuilder.listener(new PosterListener(fragment, cardGeneration, railCardBinding, 0));
                                                            imageLoader.enqueue(requestBuilder.build());
                                                            titleView.setText(featuredItem.name);
                                                            // A blank year becomes null so filterNotNull drops
                                                            // it from the meta line.
                                                            String year = featuredItem.year;
                                                            if (StringsKt.isBlank(year)) {
                                                                year = null;
                                                            }
                                                            String typeLabel = featuredItem.type == MediaType.TV ? "Series" : "Movie";
                                                            double rating = featuredItem.rating;
                                                            // Joins the non-null parts with a dot separator and
                                                            // no limit; e.g. year 2021, a TV item and rating
                                                            // 7.34 give "2021  ·  Series  ·  ★ 7.3", while a
                                                            // rating of 0 drops the star part. String.format
                                                            // uses the default locale, so the decimal separator
                                                            // can differ.
                                                            metaView.setText(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{year, typeLabel, rating > 0.0d ? String.format("★ %.1f", Arrays.copyOf(new Object[]{Double.valueOf(rating)}, 1)) : null}), "  ·  ", "", "", -1, "...", null));
                                                            String overview = featuredItem.overview;
                                                            overviewView.setText(StringsKt.isBlank(overview) ? "" : overview);
                                                            // A blank overview hides its view entirely so it
                                                            // takes no space.
                                                            overviewView.setVisibility(StringsKt.isBlank(overview) ? View.GONE : View.VISIBLE);
                                                            button.setOnClickListener(new RowClickListener(fragment, 0, featuredItem));
                                                            ViewGroup viewGroup2 = fragment.column;
                                                            if (viewGroup2 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("column");
                                                                throw null;
                                                            }
                                                            // Inserted at child index 2, which needs the column
                                                            // to hold at least two children already, otherwise
                                                            // addView throws IndexOutOfBoundsException.
                                                            viewGroup2.addView(frameLayout, 2);
                                                            fragment.resumeRowView = frameLayout;
                                                            // Leaving the labelled block here skips the
                                                            // missing-view throw below.
                                                            break featured;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached only when a required child was not found; the
                                        // exception carries that view's resource name.
                                        String name = cardView.getResources().getResourceName(missingId);
                                        throw new NullPointerException("Missing required view with ID: ".concat(name));
                                    }
                                }
                            }
                        }
                        // Every rail, the trending one included, is then added through
                        // addPosterRow in list order.
                        Iterator it3 = rails.iterator();
                        while (it3.hasNext()) {
                            Pair pair = (Pair) it3.next();
                            String title = (String) pair.getFirst();
                            List list = (List) pair.getSecond();
                            fragment.addPosterRow(-1, title, list);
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
                // Skips the update if the activity is closing, the user has since switched season,
                // or a newer load started; e.g. a season 1 result arriving after season 2 was
                // picked is dropped.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.currentSeason == this.token && this.index == activity.loadGeneration) {
                    PlayerBinding playerBinding = activity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The existing adapter is reused only when it already shows this season,
                    // judged by its first episode; when no EpisodeAdapter is set or its list is
                    // empty, a fresh adapter is installed.
                    RecyclerView.Adapter adapter = playerBinding.programList.getAdapter();
                    EpisodeAdapter episodeAdapter = adapter instanceof EpisodeAdapter ? (EpisodeAdapter) adapter : null;
                    TmdbEpisode firstShown = episodeAdapter != null ? (TmdbEpisode) CollectionsKt.firstOrNull(episodeAdapter.episodes) : null;
                    int season = this.token;
                    if (firstShown == null || firstShown.season != season) {
                        PlayerBinding playerBinding2 = activity.binding;
                        if (playerBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        EpisodeAdapter episodeAdapter2 = new EpisodeAdapter(activity, eps);
                        playerBinding2.programList.setAdapter(episodeAdapter2);
                    } else {
                        // Same season: the list is swapped in place and all rows redrawn, keeping
                        // the same adapter instance.
                        episodeAdapter.episodes = eps;
                        episodeAdapter.notifyDataSetChanged();
                    }
                    PlayerBinding playerBinding3 = activity.binding;
                    if (playerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding3.durationText.setText(eps.isEmpty() ? "No episodes yet" : "Episodes");
                    // Only aired episodes are candidates for the play button.
                    final ArrayList airedEpisodes = new ArrayList();
                    for (Object aired : eps) {
                        if (((TmdbEpisode) aired).isAired()) {
                            airedEpisodes.add(aired);
                        }
                    }
                    // An episode counts as started when its saved resume position is above zero
                    // seconds.
                    ArrayList startedEpisodes = new ArrayList();
                    for (Object started : airedEpisodes) {
                        if (PlaybackUtils.loadResumeSeconds(activity, activity.buildEpisodeRequest((TmdbEpisode) started)) > 0) {
                            startedEpisodes.add(started);
                        }
                    }
                    // Most recently watched episode that has a resume position
                    Iterator it4 = startedEpisodes.iterator();
                    // Keeps the started episode with the largest lastWatched value; the strict
                    // comparison keeps the earlier one on a tie, and with a single started episode
                    // no timestamp is read at all.
                    if (!it4.hasNext()) {
                        resumeCandidate = null;
                    } else {
                        resumeCandidate = it4.next();
                        if (it4.hasNext()) {
                            long latest = PlaybackUtils.lastWatched(activity, activity.buildEpisodeRequest((TmdbEpisode) resumeCandidate));
                            do {
                                Object next2 = it4.next();
                                long watchedAt = PlaybackUtils.lastWatched(activity, activity.buildEpisodeRequest((TmdbEpisode) next2));
                                if (latest < watchedAt) {
                                    resumeCandidate = next2;
                                    latest = watchedAt;
                                }
                            } while (it4.hasNext());
                        }
                    }
                    TmdbEpisode episode = (TmdbEpisode) resumeCandidate;
                    // No started episode: scan aired episodes from the end for the last one marked
                    // watched, leaving lastWatchedIdx at -1 when none is.
                    if (episode == null) {
                        int lastWatchedIdx = airedEpisodes.size() - 1;
                        while (true) {
                            if (lastWatchedIdx >= 0) {
                                if (PlaybackUtils.isWatched(activity, activity.buildEpisodeRequest((TmdbEpisode) airedEpisodes.get(lastWatchedIdx)))) {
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
                            // The next aired episode after the last watched one; e.g. watched up
                            // to index 4 of 10 aired episodes picks index 5.
                            TmdbEpisode nextAfterWatched = (TmdbEpisode) CollectionsKt.getOrNull(airedEpisodes, lastWatchedIdx + 1);
                            if (nextAfterWatched == null) {
                                // The last watched was this season's final aired episode, so the
                                // first aired one in following is taken, and if that has none the
                                // choice wraps to this season's first aired episode.
                                Iterator it5 = following.iterator();
                                while (true) {
                                    if (!it5.hasNext()) {
                                        airedFollowing = null;
                                        break;
                                    }
                                    airedFollowing = it5.next();
                                    if (((TmdbEpisode) airedFollowing).isAired()) {
                                        break;
                                    }
                                }
                                episode = (TmdbEpisode) airedFollowing;
                                if (episode == null) {
                                    episode = (TmdbEpisode) CollectionsKt.firstOrNull(airedEpisodes);
                                }
                            } else {
                                episode = nextAfterWatched;
                            }
                        } else {
                            // Nothing watched yet: start from the first aired episode, or null
                            // when none has aired.
                            episode = (TmdbEpisode) CollectionsKt.firstOrNull(airedEpisodes);
                        }
                    }
                    PlayerBinding playerBinding4 = activity.binding;
                    if (playerBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (episode != null) {
                        // More than 60 saved seconds shows Resume, otherwise Play; e.g. season 2
                        // episode 5 with 90 s saved reads "Resume  S2 E5", with 30 s "Play  S2
                        // E5".
                        label = (PlaybackUtils.loadResumeSeconds(activity, activity.buildEpisodeRequest(episode)) > 60 ? "Resume  S" : "Play  S") + episode.season + " E" + episode.number;
                        if (label == null) {
                            label = "No available episode";
                        }
                    } else {
                        label = "No available episode";
                    }
                    playerBinding4.secondButton.setText(label);
                    PlayerBinding playerBinding5 = activity.binding;
                    if (playerBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The button is disabled when no episode qualifies.
                    playerBinding5.secondButton.setEnabled(episode != null);
                    // Focus moves to the button only if nothing on screen holds focus, so focus
                    // the user already placed is not taken away.
                    if (episode != null && activity.getCurrentFocus() == null) {
                        PlayerBinding playerBinding6 = activity.binding;
                        if (playerBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        playerBinding6.secondButton.requestFocus();
                    }
                    PlayerBinding playerBinding7 = activity.binding;
                    if (playerBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The listener is replaced on each run, so it carries the episode chosen this
                    // time, which may be null.
                    playerBinding7.secondButton.setOnClickListener(new EpisodeClickListener(episode, activity, 1));
                    if (episode != null) {
                        MediaSummary mediaSummary = activity.detail;
                        if (mediaSummary == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("detail");
                            throw null;
                        }
                        // Starts StreamProviders.prefetchAll for the chosen episode's TV request
                        // as soon as the button is set up.
                        StreamProviders.prefetchAll(activity, new PlaybackRequest(mediaSummary.id, MediaType.TV, episode.season, episode.number, 48));
                    }
                }
                break;
            }
            case 2: {
                int requestToken = this.token;
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                LiveChannel channel = (LiveChannel) this.extra;
                int number = this.index;
                String sub = (String) this.payload;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                Intrinsics.checkNotNullParameter(sub, "$sub");
                // A newer channel request has changed requestToken, or the activity is closing, so
                // this result is ignored.
                if (requestToken == playerActivity.requestToken && !playerActivity.isFinishing()) {
                    if (channel != null) {
                        label = channel.getName();
                    } else {
                        label = null;
                    }
                    // No channel or no name: the title falls back to the number, e.g. "Channel
                    // 12".
                    if (label == null) {
                        label = "Channel " + number;
                    }
                    playerActivity.title = label;
                    com.velsafen.player.databinding.ActivityPlayerBinding playerOverlayBinding = playerActivity.binding;
                    if (playerOverlayBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Prefixes the channel number when it is positive; e.g. number 7 and title
                    // News show "7  News", while 0 or no channel shows the title alone.
                    playerOverlayBinding.channelLabel.setText((channel == null || channel.getNum() <= 0) ? playerActivity.title : channel.getNum() + "  " + playerActivity.title);
                    com.velsafen.player.databinding.ActivityPlayerBinding playerOverlayBinding2 = playerActivity.binding;
                    if (playerOverlayBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerOverlayBinding2.programLabel.setText(sub);
                    break;
                }
                break;
            }
            default: {
                PlayerActivity playerActivity = (PlayerActivity) this.owner;
                List ids = (List) this.payload;
                ChannelGridAdapter gridAdapter = (ChannelGridAdapter) this.extra;
                int rangeIndex = this.index;
                int rangeToken = this.token;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                Intrinsics.checkNotNullParameter(ids, "$ids");
                Intrinsics.checkNotNullParameter(gridAdapter, "this$1");
                // Looks up each id in the database; ids with no channel are skipped, and repeated
                // ids collapse into one map entry.
                Db db = Db.Companion.get(playerActivity);
                HashMap channels = new HashMap(ids.size());
                for (Object element : ids) {
                    int id = ((Number) element).intValue();
                    LiveChannel liveChannel = db.channelById(id);
                    if (liveChannel != null) {
                        channels.put(Integer.valueOf(id), liveChannel);
                    }
                }
                // Current time in epoch seconds, the unit the query window and each programme's
                // start and end are compared in.
                long now = System.currentTimeMillis() / 1000;
                Collection values = channels.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                Iterable<LiveChannel> channelValues = values;
                Collection epgIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(channelValues, 10));
                for (LiveChannel liveChannel : channelValues) {
                    epgIds.add(liveChannel.getEpgChannelId());
                }
                // Channels with an empty EPG id are left out of the query, and distinct below
                // keeps ids shared by several channels from being queried twice.
                Collection nonEmptyIds = new ArrayList();
                for (Object element : epgIds) {
                    if (((String) element).length() > 0) {
                        nonEmptyIds.add(element);
                    }
                }
                // Programmes from an hour ago up to two hours ahead
                Map<String, List<EpgProgram>> epg = db.epgForChannels(CollectionsKt.distinct((List) nonEmptyIds), now - 3600, now + 7200);
                // Sized with mapCapacity so every channel fits without rehashing; keyed by the
                // same channel ids as channels.
                LinkedHashMap nowNext = new LinkedHashMap(MapsKt.mapCapacity(channels.size()));
                for (Object element : channels.entrySet()) {
                    Map.Entry entry = (Map.Entry) element;
                    Object key = entry.getKey();
                    List programs = epg.get(((LiveChannel) entry.getValue()).getEpgChannelId());
                    if (programs == null) {
                        programs = CollectionsKt.emptyList();
                    }
                    // Current programme: the first in the returned order with start <= now < end;
                    // e.g. now 1000 with programmes 900–1100 and 1100–1200 picks the first.
                    EpgProgram current = null;
                    for (Object candidate : programs) {
                        EpgProgram program = (EpgProgram) candidate;
                        if (now < program.getEndEpoch() && program.getStartEpoch() <= now) {
                            current = program;
                            break;
                        }
                    }
                    // Upcoming: the first with start >= now, so the same example picks 1100–1200;
                    // a programme starting exactly at now counts as both current and upcoming.
                    EpgProgram upcoming = null;
                    for (Object candidate : programs) {
                        EpgProgram program = (EpgProgram) candidate;
                        if (program.getStartEpoch() >= now) {
                            upcoming = program;
                            break;
                        }
                    }
                    // A channel with no guide data gets a pair of nulls.
                    nowNext.put(key, new NowNextPair(current, upcoming));
                }
                // The database work is done here and the results reach the UI thread through
                // LoadedRangeUpdater, together with the unchanged range token, range index and id
                // list.
                playerActivity.runOnUiThread(new LoadedRangeUpdater(rangeToken, gridAdapter, playerActivity, channels, nowNext, rangeIndex, ids));
                break;
            }
        }
    }
}

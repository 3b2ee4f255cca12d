/*
 * A multi-purpose Function0 whose id selects one of five jobs, with source, index and extra
 * reinterpreted per job. Id 1 builds the Discover rows for the fragment's mode and loads them in
 * groups of four. Within a group, each row runs on its own thread through an id-0 RowLoader that
 * writes into a shared results array. After each group, the non-empty rows are posted to the UI
 * thread, but only while refreshCount still equals the token in index. Ids 2 and 3 set a
 * track-selection override on an ExoPlayer, and any other id runs a regex find from a start
 * offset.
 */
package app.stream;

import android.app.Activity;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.velsafen.player.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Result;
import kotlin.Pair;
import base.PatternHolder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import collections.EmptyIterator;
import kotlin.concurrent.ThreadsKt;
import kotlin.NoWhenBranchMatchedException;
import collections.SequenceBuilderLambda;
import kotlin.jvm.functions.Function0;
import playback.PlayerController;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.media3.common.TrackSelectionOverride;
import ranges.IntProgression;
import ranges.IntProgressionIterator;
import ranges.IntRange;
import androidx.media3.common.TrackSelectionParameters;
import sequences.SequenceBuilderIterator;
import text.MatcherMatchResult;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import util.ThreadHelpers;

public final class RowLoader extends Lambda implements Function0 {

    /**
     * Chooses the job in invoke; it decides how the untyped source and extra fields are cast.
     */
    public final int id;
    /**
     * Row index for id 0, the expected refreshCount for id 1, the track index for ids 2 and 3, and
     * the find start offset for the default job.
     */
    public final int index;
    public final Object source;
    public final Object extra;

    public RowLoader(Object source, int index, Object extra, int id) {
        super(0);
        this.id = id;
        this.source = source;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                // Id 0: extra is the list of title and fetch pairs, source is the shared results
                // array, and index is the row to load.
                List rows = (List) this.extra;
                int i = this.index;
                Function0 fetch = (Function0) ((Pair) rows.get(i)).getSecond();
                Object result;
                // Every Throwable from the fetch is caught, so one failing row does not end its
                // thread; it is wrapped as a failure.
                try {
                    result = fetch.invoke();
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                Object[] results = (List[]) this.source;
                // A failed fetch leaves null in its slot. Each thread writes only its own slot,
                // and id 1 reads the slots only after join, which makes the writes visible.
                results[i] = result instanceof Result.Failure ? null : result;
                return Unit.INSTANCE;
            }
            case 1: {
                List rows;
                // Id 1: source is the fragment, extra is the view handed to UiUpdateTask, and
                // index is the refresh token compared with refreshCount.
                DiscoverFragment discoverFragment = (DiscoverFragment) this.source;
                int i = this.index;
                View view = (View) this.extra;
                // Ordinal 0 gives four mixed rows; ordinal 1 gives four movie rows plus one per
                // MOVIE_GENRES entry; ordinal 2 gives four TV rows plus one per TV_GENRES entry.
                int ordinal = discoverFragment.getMode().ordinal();
                if (ordinal == 0) {
                    TmdbApi tmdbApi = ((DiscoverFragment) this.source).tmdb;
                    if (tmdbApi != null) {
                        // Each row pairs a title with a TmdbFetch whose last argument is the id
                        // that picks its endpoint in TmdbFetch.invoke.
                        rows = CollectionsKt.listOf((Object[]) new Pair[]{new Pair("Trending this week", new TmdbFetch(0, tmdbApi, TmdbApi.class, "trending", "trending()Ljava/util/List;", 0, 4)), new Pair("Popular movies", new TmdbFetch(0, tmdbApi, TmdbApi.class, "popularMovies", "popularMovies()Ljava/util/List;", 0, 5)), new Pair("Popular shows", new TmdbFetch(0, tmdbApi, TmdbApi.class, "popularTv", "popularTv()Ljava/util/List;", 0, 6)), new Pair("Top rated", new TmdbFetch(0, tmdbApi, TmdbApi.class, "topRatedMovies", "topRatedMovies()Ljava/util/List;", 0, 7))});
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tmdb");
                        throw null;
                    }
                } else if (ordinal == 1) {
                    TmdbApi tmdbApi = ((DiscoverFragment) this.source).tmdb;
                    if (tmdbApi != null) {
                        List baseRows = CollectionsKt.listOf((Object[]) new Pair[]{new Pair("Popular", new TmdbFetch(0, tmdbApi, TmdbApi.class, "popularMovies", "popularMovies()Ljava/util/List;", 0, 8)), new Pair("In theaters", new TmdbFetch(0, tmdbApi, TmdbApi.class, "nowPlayingMovies", "nowPlayingMovies()Ljava/util/List;", 0, 9)), new Pair("Top rated", new TmdbFetch(0, tmdbApi, TmdbApi.class, "topRatedMovies", "topRatedMovies()Ljava/util/List;", 0, 10)), new Pair("Coming soon", new TmdbFetch(0, tmdbApi, TmdbApi.class, "upcomingMovies", "upcomingMovies()Ljava/util/List;", 0, 11))});
                        List<Pair> genres = DiscoverFragment.MOVIE_GENRES;
                        DiscoverFragment genreOwner = (DiscoverFragment) this.source;
                        ArrayList genreRows = new ArrayList(CollectionsKt.collectionSizeOrDefault(genres, 10));
                        for (Pair genre : genres) {
                            int genreId = ((Number) genre.getFirst()).intValue();
                            // Each genre pair holds an id first and a title second; DiscoverFetch
                            // id 1 runs movie discovery for that id.
                            genreRows.add(new Pair((String) genre.getSecond(), new DiscoverFetch(genreOwner, genreId, 1)));
                        }
                        // The fixed rows come first and the genre rows follow, so row indices
                        // match this order.
                        rows = CollectionsKt.plus((Collection) baseRows, (Iterable) genreRows);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tmdb");
                        throw null;
                    }
                } else if (ordinal == 2) {
                    TmdbApi tmdbApi = ((DiscoverFragment) this.source).tmdb;
                    if (tmdbApi != null) {
                        List baseRows = CollectionsKt.listOf((Object[]) new Pair[]{new Pair("Popular", new TmdbFetch(0, tmdbApi, TmdbApi.class, "popularTv", "popularTv()Ljava/util/List;", 0, 0)), new Pair("Top rated", new TmdbFetch(0, tmdbApi, TmdbApi.class, "topRatedTv", "topRatedTv()Ljava/util/List;", 0, 1)), new Pair("On the air", new TmdbFetch(0, tmdbApi, TmdbApi.class, "onTheAirTv", "onTheAirTv()Ljava/util/List;", 0, 2)), new Pair("Airing today", new TmdbFetch(0, tmdbApi, TmdbApi.class, "airingTodayTv", "airingTodayTv()Ljava/util/List;", 0, 3))});
                        List<Pair> genres = DiscoverFragment.TV_GENRES;
                        DiscoverFragment genreOwner = (DiscoverFragment) this.source;
                        ArrayList genreRows = new ArrayList(CollectionsKt.collectionSizeOrDefault(genres, 10));
                        for (Pair genre : genres) {
                            // DiscoverFetch id 0 runs TV discovery for each TV genre.
                            genreRows.add(new Pair((String) genre.getSecond(), new DiscoverFetch(genreOwner, ((Number) genre.getFirst()).intValue(), 0)));
                        }
                        rows = CollectionsKt.plus((Collection) baseRows, (Iterable) genreRows);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tmdb");
                        throw null;
                    }
                } else {
                    // Any mode ordinal other than 0, 1 or 2 fails here, before any loading starts.
                    throw new NoWhenBranchMatchedException();
                }
                // One slot per row, filled by the worker threads; a slot left null reads as an
                // empty row later.
                List[] results = new List[rows.size()];
                // Splits the row indices into groups of four.
                IntProgression indices = new IntRange(0, ((Collection) rows).size() - 1, 1);
                ArrayList chunks;
                // The range is split by index when it is a random-access List, and otherwise
                // through the sequence iterator below. For example, 10 rows reserve room for
                // 10/4+1 = 3 chunks and give [0..3], [4..7] and [8, 9].
                if (indices instanceof RandomAccess && indices instanceof List) {
                    List indexList = (List) indices;
                    int size = indexList.size();
                    chunks = new ArrayList((size / 4) + (size % 4 == 0 ? 0 : 1));
                    // The start >= 0 test stops the loop if start += 4 overflows.
                    for (int start = 0; start >= 0 && start < size; start += 4) {
                        int count = size - start;
                        // Every chunk holds four indices except possibly the last, which holds
                        // what remains.
                        if (4 <= count) {
                            count = 4;
                        }
                        ArrayList chunk = new ArrayList(count);
                        for (int offset = 0; offset < count; offset++) {
                            chunk.add(indexList.get(offset + start));
                        }
                        chunks.add(chunk);
                    }
                } else {
                    chunks = new ArrayList();
                    Iterator indexIterator = indices.iterator();
                    Iterator chunkIterator;
                    // An empty range, which happens when there are no rows, produces no chunks, so
                    // no threads are started.
                    if (!((IntProgressionIterator) indexIterator).hasNext) {
                        chunkIterator = EmptyIterator.INSTANCE;
                    } else {
                        SequenceBuilderLambda block = new SequenceBuilderLambda(indexIterator, null);
                        SequenceBuilderIterator builder = new SequenceBuilderIterator();
                        chunkIterator = builder;
                        builder.nextStep = ThreadHelpers.createCoroutineUnintercepted(builder, block, chunkIterator);
                    }
                    while (chunkIterator.hasNext()) {
                        chunks.add((List) chunkIterator.next());
                    }
                }
                // Loads each group in parallel and stops once a newer refresh has started.
                Iterator chunkIt = chunks.iterator();
                // Counts chunks from 0; UiUpdateTask receives it, and the stop-on-empty check
                // below uses it.
                int chunkIndex = 0;
                while (chunkIt.hasNext()) {
                    Object next = chunkIt.next();
                    int nextIndex = chunkIndex + 1;
                    // A negative index can only come from int overflow and raises the standard
                    // index-overflow error.
                    if (chunkIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    List chunk = (List) next;
                    // Before starting any network work, stop if a newer refresh has changed
                    // refreshCount.
                    if (i != ((DiscoverFragment) this.source).refreshCount) {
                        break;
                    }
                    Iterable<Number> iterable = (Iterable) chunk;
                    ArrayList threads = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (Number number : iterable) {
                        int rowIndex = number.intValue();
                        // Starts one non-daemon thread named "discover-" plus the row index, with
                        // default priority, for each row in the chunk.
                        threads.add(ThreadsKt.thread(true, false, null, "discover-" + rowIndex, -1, new RowLoader(results, rowIndex, rows, 0)));
                    }
                    // Waits for every thread in the chunk, so rows inside a chunk load in parallel
                    // while chunks load one after another.
                    Iterator it = threads.iterator();
                    while (it.hasNext()) {
                        try {
                            ((Thread) it.next()).join();
                        } catch (InterruptedException e) {
                            // An interruption is rethrown unchanged and ends the whole load.
                            throw rethrow(e);
                        }
                    }
                    // Checks again after waiting on the network, because a refresh may have
                    // started meanwhile; the results of this chunk are then discarded.
                    if (i != ((DiscoverFragment) this.source).refreshCount) {
                        break;
                    }
                    ArrayList loadedRows = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (Number number : iterable) {
                        int rowIndex = number.intValue();
                        Pair row = (Pair) rows.get(rowIndex);
                        // Failed rows become empty lists, so the filter below drops them.
                        List items = results[rowIndex];
                        if (items == null) {
                            items = CollectionsKt.emptyList();
                        }
                        loadedRows.add(new Pair(row.getFirst(), items));
                    }
                    // Only rows with at least one item reach the UI.
                    ArrayList shownRows = new ArrayList();
                    for (Object loadedRow : loadedRows) {
                        if (!((Collection) ((Pair) loadedRow).getSecond()).isEmpty()) {
                            shownRows.add(loadedRow);
                        }
                    }
                    Activity hostActivity = ((DiscoverFragment) this.source).getActivity();
                    // With the fragment detached from its activity there is no UI thread to post
                    // to, so loading stops.
                    if (hostActivity == null) {
                        break;
                    }
                    // Posts the shown rows with the refresh token and the chunk index for the main
                    // thread to render.
                    hostActivity.runOnUiThread(new UiUpdateTask(discoverFragment, view, i, chunkIndex, shownRows));
                    // If the first chunk yields nothing, the later chunks are skipped; for
                    // example, when all four first rows fail, no genre rows are requested.
                    if (chunkIndex == 0 && shownRows.isEmpty()) {
                        break;
                    }
                    chunkIndex = nextIndex;
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Id 2: source is the player, extra is the track group, and index is the track
                // within the group. The override is added to the player's current parameters.
                ExoPlayer player = (ExoPlayer) this.source;
                TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                parameters.getClass();
                TrackSelectionParameters.Builder builder = parameters.buildUpon();
                TrackGroup info = ((Tracks.Group) this.extra).getMediaTrackGroup();
                int trackIndex = this.index;
                builder.addOverride(new TrackSelectionOverride(info, trackIndex));
                player.setTrackSelectionParameters(builder.build());
                return Unit.INSTANCE;
            }
            case 3: {
                // Id 3: the same kind of override as id 2, but the player comes from the
                // activity's controller. The group's track type is also enabled before the
                // override is added.
                PlayerActivity playerActivity = (PlayerActivity) this.source;
                PlayerController playerController = playerActivity.controller;
                // The controller must be initialised before this runs; otherwise this throws. It
                // is checked on each of its two reads.
                if (playerController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                ExoPlayer exoPlayer = playerController.getPlayer();
                PlayerController playerController2 = playerActivity.controller;
                if (playerController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                TrackSelectionParameters parameters = playerController2.getPlayer().getTrackSelectionParameters();
                parameters.getClass();
                TrackSelectionParameters.Builder builder = parameters.buildUpon();
                Tracks.Group trackState = (Tracks.Group) this.extra;
                builder.setTrackTypeDisabled(trackState.getType(), false);
                // The override lists a single track index taken from index.
                List trackIndices = CollectionsKt.listOf(this.index);
                builder.addOverride(new TrackSelectionOverride(trackState.getMediaTrackGroup(), trackIndices));
                TrackSelectionParameters built = builder.build();
                exoPlayer.setTrackSelectionParameters(built);
                return Unit.INSTANCE;
            }
            default: {
                // Default job: extra is the input, source holds the Pattern, and index is the
                // offset where the search starts.
                String input = (String) this.extra;
                Pattern pattern = (Pattern) ((PatternHolder) this.source).pattern;
                Matcher matcher = pattern.matcher(input);
                Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                // Matcher.find(int) resets the matcher and searches from the offset; it throws if
                // the offset is negative or past the end of the input. A miss returns null.
                return matcher.find(this.index) ? new MatcherMatchResult(matcher, input) : null;
            }
        }
    }

    // Propagates a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers write "throw rethrow(e)", so the compiler sees the call end the branch even
        // though this line always throws.
        throw (T) thrown;
    }
}

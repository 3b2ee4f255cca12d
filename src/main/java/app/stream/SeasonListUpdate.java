/*
 * Runs one of many small deferred actions against a target object and a single argument, with the
 * integer kind chosen at construction deciding which one. Instances are built elsewhere and handed
 * to a thread, a handler or runOnUiThread, and run() switches on kind to do the matching work. The
 * kinds cover season selection on the stream detail screen, overlay removal and result handoff on
 * the stream player, and scan progress on the finder screen. They also cover tab scrolling,
 * channel lookup, next-episode and catch-up loading on the player screen, and media playback
 * internals. Some kinds do blocking work and then post a second task to the UI thread, as kind 7
 * does by posting a kind 8 SeasonListUpdate.
 */
package app.stream;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.velsafen.player.data.Credentials;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.EpgProgram;
import com.velsafen.player.data.Episode;
import com.velsafen.player.data.LiveChannel;
import com.velsafen.player.data.Season;
import com.velsafen.player.data.SeriesDetail;
import com.velsafen.player.data.XtreamClient;
import com.velsafen.player.stream.StreamDetailActivity;
import com.velsafen.player.stream.StreamPlayerActivity;
import com.velsafen.player.ui.FinderActivity;
import com.velsafen.player.ui.PlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.tv.ui.PropertySelector;
import app.tv.ui.IptvFragment;
import app.tv.ui.SortOrderComparator;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import ui.binding.PlayerBinding;
import com.velsafen.player.databinding.ActivityFinderBinding;
import scan.ScanProgress;

/**
 * Target and argument are cast according to kind only inside run(), so a mismatched pair passed to
 * the constructor fails with ClassCastException when the task executes, not when it is built.
 */
public final class SeasonListUpdate implements Runnable {
    /**
     * Values 0 to 24 have explicit cases; any other value falls to the default branch, which
     * treats target as an i0.k_2.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, which differs from the field declaration
     * order.
     */
    public SeasonListUpdate(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        List recentPrograms;
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                StreamDetailActivity streamDetailActivity = (StreamDetailActivity) target;
                Intrinsics.checkNotNullParameter(argument, "$list");
                // The activity may have finished between posting and running, so all season UI
                // work is skipped in that case.
                if (!streamDetailActivity.isFinishing() && !streamDetailActivity.isDestroyed()) {
                    List seasonList = (List) argument;
                    streamDetailActivity.seasons = seasonList;
                    // The saved season lives in the private preferences file "onyx_stream" under
                    // "season_" plus the detail id, for example "season_42" for id 42.
                    SharedPreferences sharedPreferences = streamDetailActivity.getSharedPreferences("onyx_stream", Context.MODE_PRIVATE);
                    StringBuilder sb = new StringBuilder("season_");
                    MediaSummary mediaSummary = streamDetailActivity.detail;
                    // detail is a lateinit property, so reading it before assignment throws
                    // UninitializedPropertyAccessException instead of returning null.
                    if (mediaSummary == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("detail");
                        throw null;
                    }
                    sb.append(mediaSummary.id);
                    // When no season is stored, the default is the first listed season, or 1 when
                    // the list is empty.
                    Integer firstSeason = (Integer) CollectionsKt.firstOrNull(streamDetailActivity.seasons);
                    int savedSeason = sharedPreferences.getInt(sb.toString(), firstSeason != null ? firstSeason.intValue() : 1);
                    List seasonNumbers = streamDetailActivity.seasons;
                    PlayerBinding detailBinding = streamDetailActivity.binding;
                    if (detailBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RowClickListener seasonClick = new RowClickListener(seasonNumbers, 1, streamDetailActivity);
                    // The season picker button is shown only when there are at least two seasons;
                    // otherwise it is removed from layout with GONE.
                    int buttonVisibility = seasonNumbers.size() > 1 ? View.VISIBLE : View.GONE;
                    detailBinding.actionButton.setVisibility(buttonVisibility);
                    PlayerBinding detailBinding2 = streamDetailActivity.binding;
                    if (detailBinding2 != null) {
                        detailBinding2.actionButton.setOnClickListener(seasonClick);
                        int selectedSeason = 1;
                        // A stored season may no longer be listed, so it falls back to the first
                        // listed season, or 1 when the list is empty. For example, seasons [2, 3]
                        // with saved 5 selects 2, and an empty list selects 1.
                        if (streamDetailActivity.seasons.contains(savedSeason)) {
                            selectedSeason = savedSeason;
                        } else {
                            Integer fallbackSeason = (Integer) CollectionsKt.firstOrNull(streamDetailActivity.seasons);
                            if (fallbackSeason != null) {
                                selectedSeason = fallbackSeason.intValue();
                            }
                        }
                        streamDetailActivity.selectSeason(selectedSeason);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 1:
                // Removes a TextView overlay from the root view group; root must have been set, or
                // the lateinit access throws.
                StreamPlayerActivity streamPlayerActivity = (StreamPlayerActivity) target;
                Intrinsics.checkNotNullParameter(argument, "$b");
                ViewGroup viewGroup = streamPlayerActivity.root;
                if (viewGroup != null) {
                    viewGroup.removeView((TextView) argument);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
            case 2:
                StreamPlayerActivity upNextActivity = (StreamPlayerActivity) target;
                // Stores the upcoming episode as given; there is no null check, so a null argument
                // clears it.
                upNextActivity.nextEpisode = (TmdbEpisode) argument;
                return;
            case 3:
                StreamPlayerActivity resolvingActivity = (StreamPlayerActivity) target;
                Intrinsics.checkNotNullParameter(argument, "$j");
                Object loadResult;
                try {
                    // Blocks the calling thread for up to 25 seconds waiting for the future, so
                    // running this on the main thread would freeze the UI for that long.
                    loadResult = (List) ((Future) argument).get(25L, TimeUnit.SECONDS);
                } catch (Throwable error) {
                    // A timeout, interruption, cancellation or task failure is captured as a
                    // Kotlin Result failure instead of propagating.
                    loadResult = ResultKt.createFailure(error);
                }
                // A failure becomes an empty list, and an empty result posts nothing, leaving the
                // activity unchanged.
                List loaded = (List) (loadResult instanceof kotlin.Result.Failure ? CollectionsKt.emptyList() : loadResult);
                Intrinsics.checkNotNull(loaded);
                if (!loaded.isEmpty()) {
                    // Results are handed to the main handler, so StreamResultTask touches the
                    // activity on the UI thread.
                    resolvingActivity.mainHandler.post(new StreamResultTask(resolvingActivity, loaded, 0));
                    return;
                }
                return;
            case 4:
                FinderActivity finderActivity = (FinderActivity) target;
                Intrinsics.checkNotNullParameter(argument, "$u");
                // scanDone is set by the first finished update, and later updates are ignored once
                // it is set, so a late progress report cannot overwrite the final state.
                if (!finderActivity.isFinishing() && !finderActivity.isDestroyed() && !finderActivity.scanDone) {
                    if (((ScanProgress) argument).finished) {
                        finderActivity.scanDone = true;
                    }
                    ArrayList foundPortals = finderActivity.results;
                    // hadResults is captured before the list is replaced, so showResults learns
                    // whether results were already visible.
                    boolean hadResults = !foundPortals.isEmpty();
                    finderActivity.awaitingResults = false;
                    foundPortals.clear();
                    // The list is replaced wholesale with the portal snapshot from this update
                    // rather than appended to.
                    foundPortals.addAll((Collection) ((ScanProgress) argument).portals);
                    finderActivity.adapter.notifyDataSetChanged();
                    finderActivity.showResults(hadResults);
                    ActivityFinderBinding panelBinding = finderActivity.binding;
                    if (panelBinding != null) {
                        int checked = ((ScanProgress) argument).checked;
                        int total = ((ScanProgress) argument).total;
                        int progress = 0;
                        // Integer percentage, guarded against a zero total. For example, 45
                        // checked of 200 gives 4500 / 200 = 22.
                        if (total > 0) {
                            progress = (checked * 100) / total;
                        }
                        ((ProgressBar) panelBinding.primary).setProgress(progress);
                        ActivityFinderBinding panelBinding2 = finderActivity.binding;
                        if (panelBinding2 != null) {
                            boolean finished = ((ScanProgress) argument).finished;
                            // A finished scan with total 0 reports that the list could not load;
                            // finished with alive 0 reports none found; finished otherwise reports
                            // the alive count. An unfinished scan reads like "Checking 45 of 200
                            // hosts · 3 alive so far".
                            String status = "No working portals found. Try again later.";
                            if (!finished || total != 0) {
                                if (!finished || ((ScanProgress) argument).alive != 0) {
                                    if (finished) {
                                        status = "Found " + ((ScanProgress) argument).alive + " working portals. Best first.";
                                    } else {
                                        StringBuilder statusBuilder = new StringBuilder("Checking " + checked + " of " + total + " hosts · ");
                                        statusBuilder.append(((ScanProgress) argument).alive);
                                        statusBuilder.append(" alive so far");
                                        status = statusBuilder.toString();
                                    }
                                }
                            } else {
                                status = "Couldn't load a portal list. Check the connection and try again.";
                            }
                            ((TextView) panelBinding2.secondary).setText(status);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 5:
                // Scrolls the tab strip so the focused tab's right edge plus padding becomes
                // visible; it only ever scrolls forward, never back.
                IptvFragment iptvFragment = (IptvFragment) target;
                Intrinsics.checkNotNullParameter(iptvFragment, "this$0");
                // The binding is null once the fragment view is gone, and the tab must still hold
                // focus when this runs, since focus may have moved after posting.
                if (iptvFragment.getBinding() != null && ((View) argument).hasFocus()) {
                    com.velsafen.player.databinding.FragmentIptvBinding tabsBinding = iptvFragment.getBinding();
                    Intrinsics.checkNotNull(tabsBinding);
                    HorizontalScrollView horizontalScrollView = tabsBinding.scrollView;
                    Intrinsics.checkNotNullExpressionValue(horizontalScrollView, "iptvTabsScroll");
                    // 24 density-independent pixels converted to pixels; at density 2.0 this is
                    // 48.
                    int edgePadding = (int) (24 * iptvFragment.requireContext().getResources().getDisplayMetrics().density);
                    com.velsafen.player.databinding.FragmentIptvBinding tabsBinding2 = iptvFragment.getBinding();
                    Intrinsics.checkNotNull(tabsBinding2);
                    // A strip narrower than its scroll view gives a negative difference, clamped
                    // to 0 so coerceIn has a valid range.
                    int maxScroll = tabsBinding2.tabStrip.getWidth() - horizontalScrollView.getWidth();
                    if (maxScroll < 0) {
                        maxScroll = 0;
                    }
                    // For example, a tab right edge of 900, padding 48 and scroll width 800 give
                    // 148, then clamped into 0 to maxScroll.
                    int targetScroll = RangesKt.coerceIn((((TextView) argument).getRight() + edgePadding) - horizontalScrollView.getWidth(), 0, maxScroll);
                    if (horizontalScrollView.getScrollX() < targetScroll) {
                        horizontalScrollView.scrollTo(targetScroll, 0);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                PlayerActivity playerActivity = (PlayerActivity) target;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // The database lookup runs on whatever thread executes this task, and the result
                // is passed to the UI thread through UiDispatcher kind 4 with the requested
                // number.
                Db db = Db.Companion.get(playerActivity);
                Integer channelNumber = (Integer) argument;
                Integer channel = db.channelByNum(channelNumber);
                playerActivity.runOnUiThread(new UiDispatcher(channel, playerActivity, channelNumber, 4));
                return;
            case 7:
                PlayerActivity seriesActivity = (PlayerActivity) target;
                Intrinsics.checkNotNullParameter(argument, "$creds");
                Episode episode = null;
                Object seriesResult;
                try {
                    // Any exception from the series request is turned into a failure, which yields
                    // null below; the task then returns without posting, leaving nextEpisode
                    // unchanged.
                    seriesResult = new XtreamClient((Credentials) argument).seriesInfo(seriesActivity.seriesId);
                } catch (Throwable error) {
                    seriesResult = ResultKt.createFailure(error);
                }
                SeriesDetail seriesInfo = (SeriesDetail) (seriesResult instanceof kotlin.Result.Failure ? null : seriesResult);
                if (seriesInfo != null) {
                    List<Season> seasons = seriesInfo.getSeasons();
                    if (seasons != null) {
                        ArrayList allEpisodes = new ArrayList();
                        for (Season season : seasons) {
                            // Flattens episodes from all seasons into one list, so the next
                            // episode can cross a season boundary.
                            CollectionsKt.addAll(allEpisodes, season.getEpisodes());
                        }
                        // Sorted by season number, then episode number, giving playback order
                        // across the whole series.
                        List<Episode> sortedEpisodes = (List<Episode>) CollectionsKt.sortedWith(allEpisodes, ComparisonsKt.compareBy(new Function1[]{PropertySelector.SEASON_NUMBER, PropertySelector.EPISODE_NUMBER}));
                        Iterator<Episode> it = sortedEpisodes.iterator();
                        int position = 0;
                        // Finds the index of the episode whose id matches itemId; position becomes
                        // -1 when none matches.
                        while (true) {
                            if (!it.hasNext()) {
                                position = -1;
                                break;
                            } else if (it.next().getEpisodeId() == seriesActivity.itemId) {
                                break;
                            } else {
                                position++;
                            }
                        }
                        if (position >= 0) {
                            // getOrNull returns null past the end. For example, sorted ids [11,
                            // 12, 21] with current 12 gives position 1 and episode 21, while
                            // current 21 gives null.
                            episode = CollectionsKt.getOrNull(sortedEpisodes, position + 1);
                        }
                        // Posts a kind 8 task to the UI thread; episode is null when the current
                        // episode is last or not found.
                        seriesActivity.runOnUiThread(new SeasonListUpdate(seriesActivity, 8, episode));
                        return;
                    }
                    return;
                }
                return;
            case 8:
                PlayerActivity nextEpisodeActivity = (PlayerActivity) target;
                // Runs on the UI thread after kind 7, and may store null.
                nextEpisodeActivity.nextEpisode = (Episode) argument;
                return;
            case 9:
                PlayerActivity zapListActivity = (PlayerActivity) target;
                Intrinsics.checkNotNullParameter(argument, "$ids");
                zapListActivity.channelIds = (int[]) argument;
                // indexOf returns -1 when the current channelId is absent from the new list.
                zapListActivity.channelIndex = ArraysKt.indexOf((int[]) argument, zapListActivity.channelId);
                // The id list and index are assigned before playChannel is called.
                zapListActivity.playChannel(zapListActivity.channelId);
                return;
            case 10:
                LiveChannel liveChannel = (LiveChannel) target;
                Intrinsics.checkNotNullParameter(liveChannel, "$ch");
                PlayerActivity catchupActivity = (PlayerActivity) argument;
                long nowSeconds = System.currentTimeMillis() / 1000;
                // The archive length is clamped to 1 to 7 days, so 0 becomes 1 and 14 becomes 7.
                int archiveDays = RangesKt.coerceIn(liveChannel.getTvArchiveDuration(), 1, 7);
                // The window starts archiveDays * 86400 seconds before now; the L suffix keeps the
                // product in long arithmetic. For example, 3 days reaches back 259200 seconds.
                List programs = (List) Db.Companion.get(catchupActivity).epgForChannels(CollectionsKt.listOf(liveChannel.getEpgChannelId()), nowSeconds - (archiveDays * 86400L), nowSeconds).get(liveChannel.getEpgChannelId());
                if (programs != null) {
                    ArrayList pastPrograms = new ArrayList();
                    for (Object next : programs) {
                        // Keeps only programs whose end time is at or before now, dropping the one
                        // currently airing.
                        if (((EpgProgram) next).getEndEpoch() <= nowSeconds) {
                            pastPrograms.add(next);
                        }
                    }
                    // Sorted with SortOrderComparator(0) and cut to at most 30 entries.
                    recentPrograms = CollectionsKt.take(CollectionsKt.sortedWith(pastPrograms, new SortOrderComparator(0)), 30);
                } else {
                    recentPrograms = CollectionsKt.emptyList();
                }
                // The list, possibly empty, goes to the UI thread through UiDispatcher kind 3
                // together with the channel.
                catchupActivity.runOnUiThread(new UiDispatcher(recentPrograms, catchupActivity, liveChannel, 3));
                return;
            case 11:
                N.r_2 source = (N.r_2) target;
                ((g0.e) argument).a(source.c());
                return;
            case 12:
                S.G_2 player = (S.G_2) target;
                P0.x_2 update = (P0.x_2) argument;
                // H is decremented by c, and the update is applied only when the counter reaches
                // zero. For example, H 3 and c 2 leave 1 and return without applying.
                int pendingAcks = player.H - update.c;
                player.H = pendingAcks;
                if (update.d) {
                    player.I = update.e;
                    player.J = true;
                }
                long discontinuityPositionMs = C.TIME_UNSET;
                if (pendingAcks == 0) {
                    K.b0 timeline = ((S.e0_2) update.f).a;
                    if (!player.k0.a.q() && timeline.q()) {
                        player.l0 = -1;
                        player.m0 = 0;
                    }
                    if (!timeline.q()) {
                        List timelines = Arrays.asList(((S.j0_2) timeline).h);
                        // checkState throws IllegalStateException when the counts differ;
                        // otherwise each entry of o receives the timeline at the same index.
                        Assertions.checkState(timelines.size() == player.o.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((S.F_2) player.o.get(index)).b = (K.b0) timelines.get(index);
                        }
                    }
                    // A discontinuity is reported only when J is set and the new state's b or d
                    // differs from k0's.
                    boolean positionDiscontinuity = true;
                    if (player.J) {
                        if (((S.e0_2) update.f).b.equals(player.k0.b) && ((S.e0_2) update.f).d == player.k0.s) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            if (!timeline.q() && !((S.e0_2) update.f).b.b()) {
                                S.e0_2 newState = (S.e0_2) update.f;
                                long periodPositionMs = newState.d;
                                timeline.h(newState.b.a, player.n);
                                // Position is n.e plus d after timeline.h fills n; for example,
                                // 1000 plus 500 gives 1500.
                                discontinuityPositionMs = player.n.e + periodPositionMs;
                            } else {
                                discontinuityPositionMs = ((S.e0_2) update.f).d;
                            }
                        }
                    } else {
                        discontinuityPositionMs = C.TIME_UNSET;
                        positionDiscontinuity = false;
                    }
                    // J is cleared before h0, so the next batch starts without a pending
                    // discontinuity.
                    player.J = false;
                    player.h0((S.e0_2) update.f, Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE, positionDiscontinuity, player.I, discontinuityPositionMs, -1, false);
                    return;
                }
                return;
            case 13:
                S.L_2 internalPlayer = (S.L_2) target;
                S.h0_2 message = (S.h0_2) argument;
                internalPlayer.getClass();
                try {
                    if (false) {
                        throw (S.n_2) null;
                    }
                    synchronized (message) {
                    }
                    try {
                        // The finally block calls b(true) even when u throws.
                        message.a.u(message.d, message.e);
                    } finally {
                        message.b(true);
                    }
                    return;
                } catch (S.n_2 exception) {
                    // A caught S.n_2 is logged, then rethrown wrapped in a RuntimeException.
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
                    throw new RuntimeException(exception);
                }
            // Wraps the bitmap argument in a BitmapDrawable using the view's resources and sets it
            // as the PlayerView default artwork.
            case 14:
                ((PlayerView) target).setDefaultArtwork(new BitmapDrawable(((PlayerView) target).getResources(), (Bitmap) argument));
                return;
            case 15:
                ((ProfileInstallerInitializer) target).getClass();
                int sdkInt = Build.VERSION.SDK_INT;
                Looper mainLooper = Looper.getMainLooper();
                // On API 28 and above an asynchronous handler is created with Handler.createAsync;
                // earlier versions use a plain handler on the main looper.
                Handler mainHandler = sdkInt >= Build.VERSION_CODES.P ? Handler.createAsync(mainLooper) : new Handler(mainLooper);
                // The delay is 5000 plus nextInt(1000), so the profile write runs 5000 to 5999
                // milliseconds later.
                mainHandler.postDelayed(() -> ProfileInstaller.writeProfile((Context) argument), ((long) new Random().nextInt(Math.max(1000, 1))) + 5000);
                return;
            case 16:
                U.t_2 dispatcher = (U.t_2) target;
                dispatcher.getClass();
                T.i_2 collector = dispatcher.b.a.r;
                // The event time is taken from the collector first and then passed both to S and
                // to the event object carrying the decoder name.
                T.a_2 eventTime = collector.R();
                collector.S(eventTime, AnalyticsListener.EVENT_AUDIO_DECODER_RELEASED, new T.g_2(eventTime, (String) argument, 5));
                return;
            case 17:
                U.t_2 dispatcher2 = ((U.U_2) ((B0.c_2) target).i).N0;
                Handler handler = dispatcher2.a;
                // With no handler the event is dropped instead of being delivered.
                if (handler != null) {
                    handler.post(new U.o_2(dispatcher2, (U.S_2) argument, 1));
                    return;
                }
                return;
            case 18:
                V.g_2 reference = (V.g_2) target;
                // Work is done only when k.p is nonzero and j is false; the result of g is stored
                // in i and the reference is added to n.
                if (reference.k.p != 0) {
                    if (!reference.j) {
                        V.h_2 manager = reference.k;
                        Looper looper = manager.t;
                        // getClass() throws NullPointerException if t is null, failing before g is
                        // called.
                        looper.getClass();
                        reference.i = manager.g(looper, reference.h, (K.s_2) argument, false);
                        manager.n.add(reference);
                        return;
                    }
                    return;
                }
                return;
            case 19:
                B0.c_2 holder = ((W.r_2) target).j;
                Uri uri = ((W.k_2) argument).m;
                ((X.b_2) ((W.l_2) holder.i).i.k.get(uri)).c(true);
                return;
            case 20:
                X.b_2 playlistBundle = (X.b_2) target;
                // p is cleared before d is called with the URI.
                playlistBundle.p = false;
                playlistBundle.d((Uri) argument);
                return;
            case 21:
                c0.O_2 mediaPeriod = (c0.O_2) target;
                // H takes the argument when z is null, otherwise a new j0.t_2 built with
                // C.TIME_UNSET.
                mediaPeriod.H = mediaPeriod.z == null ? (j0.B_2) argument : new j0.t_2(C.TIME_UNSET);
                mediaPeriod.I = ((j0.B_2) argument).l();
                // The duration counts as unknown only when O is false and l() returns
                // C.TIME_UNSET; this switches the data type to progressive live.
                boolean durationUnknown = !mediaPeriod.O && ((j0.B_2) argument).l() == C.TIME_UNSET;
                mediaPeriod.J = durationUnknown;
                mediaPeriod.K_3 = durationUnknown ? C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE : C.DATA_TYPE_MEDIA;
                // When D is set, n.t receives the duration, b() and the unknown flag; otherwise
                // y() is called.
                if (mediaPeriod.D) {
                    mediaPeriod.n.t(mediaPeriod.I, ((j0.B_2) argument).b(), mediaPeriod.J);
                } else {
                    mediaPeriod.y();
                }
                return;
            case 22:
                U.t_2 dispatcher3 = (U.t_2) target;
                dispatcher3.getClass();
                S.G_2 player2 = dispatcher3.b.a;
                K.l0_2 videoSize = (K.l0_2) argument;
                // The size is stored before listeners are notified with EVENT_VIDEO_SIZE_CHANGED.
                player2.i0 = videoSize;
                player2.l.f(Player.EVENT_VIDEO_SIZE_CHANGED, new S.C_2(videoSize));
                return;
            case 23:
                U.t_2 dispatcher4 = (U.t_2) target;
                dispatcher4.getClass();
                T.i_2 collector2 = dispatcher4.b.a.r;
                T.a_2 eventTime2 = collector2.R();
                // Reports the codec exception as EVENT_VIDEO_CODEC_ERROR at the event time taken
                // from the collector.
                collector2.S(eventTime2, AnalyticsListener.EVENT_VIDEO_CODEC_ERROR, new C0.d_2(eventTime2, (Exception) argument, 20));
                return;
            case 24:
                U.t_2 dispatcher5 = (U.t_2) target;
                dispatcher5.getClass();
                T.i_2 collector3 = dispatcher5.b.a.r;
                T.a_2 eventTime3 = collector3.R();
                // Reports the decoder name as EVENT_VIDEO_DECODER_RELEASED at the event time taken
                // from the collector.
                collector3.S(eventTime3, AnalyticsListener.EVENT_VIDEO_DECODER_RELEASED, new C0.d_2(eventTime3, (String) argument, 28));
                return;
            // Swaps in a new SurfaceTexture. The old texture and surface are released only after
            // every listener has been given the new surface.
            default:
                i0.k_2 surfaceView = (i0.k_2) target;
                SurfaceTexture oldTexture = surfaceView.g;
                Surface oldSurface = surfaceView.h;
                SurfaceTexture newTexture = (SurfaceTexture) argument;
                Surface newSurface = new Surface(newTexture);
                surfaceView.g = newTexture;
                surfaceView.h = newSurface;
                Iterator listeners = surfaceView.a.iterator();
                while (listeners.hasNext()) {
                    ((S.D_2) listeners.next()).a.d0(newSurface);
                }
                // Both old references are null on the first swap, so nothing is released then.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
        }
    }
}

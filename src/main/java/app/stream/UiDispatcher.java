/*
 * Bundles several unrelated UI and player callbacks into one Runnable: kind selects the job, and
 * the untyped slots first, second and third are cast to what that job needs. The jobs include a
 * subtitle lookup, filling the cast and recommendation rows of a detail screen, a catch-up program
 * picker, a channel-number jump, and forwarding media3 player events with their arguments. A slot
 * holding the wrong type for its kind fails with ClassCastException only when run.
 */
package app.stream;

import app.tv.ui.DialogClickListener;
import app.tv.ui.PosterAdapter;

import app.net.ViewUtils;

import com.velsafen.player.databinding.ActivityPlayerBinding;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.window.SurfaceSyncGroup;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velsafen.player.data.Db;
import com.velsafen.player.data.EpgProgram;
import com.velsafen.player.data.LiveChannel;
import com.velsafen.player.data.PosterRow;
import com.velsafen.player.stream.StreamDetailActivity;
import com.velsafen.player.ui.PlayerActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;


public final class UiDispatcher implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 10 takes the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public UiDispatcher(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            // Runs the subtitle file-id lookup and discards its result. checkNotNull makes a null
            // context fail at once.
            case 0: {
                final PlaybackRequest request = (PlaybackRequest) second;
                Intrinsics.checkNotNullParameter(request, "$r");
                final String lang = (String) third;
                Intrinsics.checkNotNullParameter(lang, "$lang");
                final Context context = (Context) first;
                Intrinsics.checkNotNull(context);
                OpenSubtitlesApi.findSubtitleFileId(context, request, lang);
                return;
            }
            case 1: {
                final StreamDetailActivity activity = (StreamDetailActivity) first;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final kotlin.jvm.internal.Ref.ObjectRef cast = (kotlin.jvm.internal.Ref.ObjectRef) second;
                Intrinsics.checkNotNullParameter(cast, "$cast");
                final kotlin.jvm.internal.Ref.ObjectRef recs = (kotlin.jvm.internal.Ref.ObjectRef) third;
                Intrinsics.checkNotNullParameter(recs, "$recs");
                // Nothing is bound once the activity is finishing or destroyed. Otherwise each
                // list is bound only when it is non-empty, so an empty list leaves its title and
                // row visibility untouched.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (!((Collection) cast.element).isEmpty()) {
                        final ui.binding.PlayerBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.channelTitle.setVisibility(View.VISIBLE);
                        binding.channelList.setVisibility(View.VISIBLE);
                        binding.channelList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        binding.channelList.setAdapter(new CastAdapter((List) cast.element));
                        binding.channelList.setNestedScrollingEnabled(false);
                        binding.channelList.setFocusable(false);
                        binding.channelList.setExitUp(true);
                        binding.channelList.setExitDown(true);
                    }
                    if (!((Collection) recs.element).isEmpty()) {
                        final ui.binding.PlayerBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.itemTitle.setVisibility(View.VISIBLE);
                        binding.categoryList.setVisibility(View.VISIBLE);
                        binding.categoryList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        binding.categoryList.setNestedScrollingEnabled(false);
                        binding.categoryList.setFocusable(false);
                        binding.categoryList.setExitUp(true);
                        binding.categoryList.setExitDown(true);
                        final Iterable<MediaSummary> recRows = (Iterable<MediaSummary>) recs.element;
                        // Capacity comes from the list size through mapCapacity, using 10 when the
                        // size is unknown, with a floor of 16.
                        final int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(recRows, 10));
                        final Map recByKey = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                        for (final MediaSummary r : recRows) {
                            // Keys have the form "type:id". Two summaries with the same type and
                            // id keep only the later one in the map, while both still get a row
                            // below.
                            recByKey.put(r.type + ":" + r.id, r);
                        }
                        final DetailCallback detailCallback = new DetailCallback(recByKey, 0, activity);
                        final PosterAdapter posterAdapter = new PosterAdapter(detailCallback, 0, 6);
                        final List<PosterRow> rows = new ArrayList(CollectionsKt.collectionSizeOrDefault(recRows, 10));
                        for (final MediaSummary rr : recRows) {
                            final int id = rr.id;
                            final String title = rr.name;
                            final String poster = rr.poster != null ? rr.poster : "";
                            final String key = rr.type + ":" + id;
                            // The row key uses the same "type:id" form as recByKey, so a row can
                            // be matched back to its summary.
                            rows.add(new PosterRow(id, title, poster, false, null, null, key));
                        }
                        posterAdapter.appendItems(rows, false);
                        binding.categoryList.setAdapter(posterAdapter);
                    }
                }
                return;
            }
            case 2: {
                final ViewGroup container = (ViewGroup) first;
                Intrinsics.checkNotNullParameter(container, "$container");
                final E.f_2 effect = (E.f_2) third;
                Intrinsics.checkNotNullParameter(effect, "this$0");
                // endViewTransition closes the container's transition for the view in second
                // before the notification through effect.
                container.endViewTransition((View) second);
                ((E.a0_2) effect.c.a).c(effect);
                return;
            }
            case 3: {
                final List progs = (List) first;
                Intrinsics.checkNotNullParameter(progs, "$progs");
                final PlayerActivity activity = (PlayerActivity) second;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final LiveChannel ch = (LiveChannel) third;
                Intrinsics.checkNotNullParameter(ch, "$ch");
                // An empty guide shows a toast and opens no dialog.
                if (progs.isEmpty()) {
                    ViewUtils.showToast(activity, "No archived programs in the guide");
                    return;
                }
                final DateFormat sdf = new SimpleDateFormat("EEE HH:mm", Locale.getDefault());
                final List labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(progs, 10));
                for (final EpgProgram p : (List<EpgProgram>) progs) {
                    // startEpoch is in seconds, hence the multiplication by 1000. In an English
                    // locale a label reads like "Mon 20:30  News", with two spaces before the
                    // title.
                    labels.add(sdf.format(new Date(p.getStartEpoch() * 1000L)) + "  " + p.getTitle());
                }
                // Labels are built in the same order as progs, so the tapped item's index also
                // indexes progs, which DialogClickListener receives.
                new AlertDialog.Builder(activity)
                        .setTitle("Catch-up: " + ch.getName())
                        .setItems((CharSequence[]) labels.toArray(new String[0]),
                                new DialogClickListener(activity, ch, progs, 0))
                        .show();
                return;
            }
            case 4: {
                final PlayerActivity player = (PlayerActivity) second;
                Intrinsics.checkNotNullParameter(player, "this$0");
                final Integer newIdx = (Integer) first;
                // A non-null first is the resolved channel id. Its position in channelIds becomes
                // channelIndex (-1 if absent), and that channel plays.
                if (newIdx != null) {
                    player.channelIndex = ArraysKt.indexOf(player.channelIds, newIdx);
                    player.playChannel(newIdx);
                    return;
                }
                // Otherwise third, the number that was asked for, appears in the toast, and the
                // label is restored for the current channelId.
                ViewUtils.showToast(player, "No channel " + ((Integer) third));
                final LiveChannel ch2 = Db.Companion.get(player).channelById(player.channelId);
                final ActivityPlayerBinding binding = player.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String label;
                // The label is "7  News" when the number is positive, otherwise the channel name.
                // It falls back to the activity title when the channel is unknown or has no name.
                if (ch2 != null && ch2.getNum() > 0) {
                    label = ch2.getNum() + "  " + ch2.getName();
                } else if (ch2 != null) {
                    label = ch2.getName();
                    if (label == null) label = player.title;
                } else {
                    label = player.title;
                }
                binding.channelLabel.setText(label);
                return;
            }
            case 5: {
                final S.T_2 timeline = (S.T_2) first;
                // The getClass() calls in these branches only force a NullPointerException on a
                // null reference.
                timeline.getClass();
                final s1.b0 u = ((s1.F_2) second).h();
                final T.i_2 collector = timeline.c;
                final K.W_2 player = collector.n;
                player.getClass();
                final T.h_2 tracker = collector.k;
                tracker.getClass();
                tracker.c = s1.I_2.j(u);
                // tracker.c is always replaced by a copy of u. With an empty list, f and g keep
                // their earlier values.
                if (!u.isEmpty()) {
                    tracker.f = (c0.B_2) u.get(0);
                    final c0.B_2 c = (c0.B_2) third;
                    c.getClass();
                    tracker.g = c;
                }
                // e_2 is computed only while it is still null, so later runs reuse it.
                if ((c0.B_2) tracker.e_2 == null) {
                    tracker.e_2 = T.h_2.d(
                            player,
                            (s1.I_2) tracker.c,
                            (c0.B_2) tracker.f,
                            (K.Z_2) tracker.b);
                }
                tracker.h(((S.G_2) player).G());
                return;
            }
            case 6: {
                // Reaches the collector through first and hands it the index and id from second
                // with the exception in third.
                final T.i_2 collector = ((S.d0_2) ((B1.j_2) first).j_3).h;
                final Pair params = (Pair) second;
                // params is an android.util.Pair, read through its public first and second fields.
                collector.g(
                        (Integer) params.first,
                        (c0.B_2) params.second,
                        (Exception) third);
                return;
            }
            case 7: {
                final S0.E_2 surfaceSync = (S0.E_2) first;
                surfaceSync.getClass();
                final AttachedSurfaceControl surfaceControl = ((SurfaceView) second).getRootSurfaceControl();
                // A view not attached to a window has no root surface control. In that case
                // nothing happens, and the third callback does not run.
                if (surfaceControl != null) {
                    // checkState fails if the surface control cannot be added to the new group,
                    // which is stored in surfaceSync.a before third runs.
                    Assertions.checkState((surfaceSync.a = new SurfaceSyncGroup("sync")).add(surfaceControl, () -> {}));
                    ((Runnable) third).run();
                    surfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
                }
                return;
            }
            case 8: {
                final U.t_2 listener = (U.t_2) first;
                listener.getClass();
                final int i = Util.SDK_INT;
                final S.G_2 player = listener.b.a;
                // The new audio format is stored on the player object before the event carrying it
                // is reported under EVENT_AUDIO_INPUT_FORMAT_CHANGED.
                final K.s_2 format = player.Q = (K.s_2) second;
                final T.i_2 collector = player.r;
                final T.a_2 eventTime = collector.R();
                final S.g_2 evaluation = (S.g_2) third;
                collector.S(eventTime, AnalyticsListener.EVENT_AUDIO_INPUT_FORMAT_CHANGED, new T.d_2(eventTime, format, evaluation));
                return;
            }
            case 9: {
                // Forwards the event's two fields, with the exception in third, to the object in
                // second.
                final V.m_2 event = (V.m_2) first;
                ((V.n_2) second).g(event.a, event.b, (Exception) third);
                return;
            }
            case 10: {
                // Reads index and periodId from the ListenerDispatcher in first and passes them,
                // with third, to the object in second.
                final ListenerDispatcher dispatcher = (ListenerDispatcher) first;
                final int index = dispatcher.index;
                final c0.B_2 periodId = (c0.B_2) dispatcher.periodId;
                ((c0.F_2) second).z(index, periodId, (c0.x_2) third);
                return;
            }
            // Mirrors kind 8 for video: the format goes into a separate field, and the event is
            // reported under EVENT_VIDEO_INPUT_FORMAT_CHANGED.
            default: {
                final U.t_2 listener = (U.t_2) first;
                listener.getClass();
                final int i = Util.SDK_INT;
                final S.G_2 player = listener.b.a;
                final K.s_2 format = player.P = (K.s_2) second;
                final T.i_2 collector = player.r;
                final T.a_2 eventTime = collector.R();
                final S.g_2 evaluation = (S.g_2) third;
                collector.S(eventTime, AnalyticsListener.EVENT_VIDEO_INPUT_FORMAT_CHANGED, new T.c_2(eventTime, format, evaluation));
                return;
            }
        }
    }
}

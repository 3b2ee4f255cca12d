/*
 * Bundles several unrelated Runnable bodies in one class, chosen by kind, so callers can post one
 * object type to a Handler or executor. Kind 0 is the player's once-a-second tick: it saves
 * progress, shows the up-next card near the end or at the credits, updates the skip segment and
 * reposts itself. Kind 1 refreshes a seek bar every 500 ms while it is visible. Kinds 2 to 7 do
 * short one-off work on their targets. The default kind drains a task queue until it is empty and
 * logs timings when FINE logging is enabled.
 */
package app.stream;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.PlaybackUtils;

import com.velsafen.player.R;
import com.velsafen.player.stream.StreamPlayerActivity;

import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.concurrent.TaskLoggerKt;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The expected type of target depends on kind; a mismatch only surfaces as a
     * ClassCastException in run.
     */
    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    StreamPlayerActivity activity = (StreamPlayerActivity) this.target;
                    ExoPlayer player = activity.player;
                    // With no player, progress and card work are skipped, but the tick is still
                    // reposted below.
                    if (player != null) {
                        // Progress is saved only once the duration is known, in whole seconds. For
                        // example, a position of 125400 ms is saved as 125.
                        if (player.getDuration() > 0L) {
                            PlaybackRequest request = activity.request;
                            if (request == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("request");
                                throw null;
                            }
                            long position = player.getCurrentPosition();
                            long msPerSecond = 1000;
                            PlaybackUtils.saveProgress(activity, request, position / msPerSecond, player.getDuration() / msPerSecond);
                        }
                        // Finds the first segment whose kind is credits, or null if there is none.
                        Iterator iterator = ((Iterable) activity.segments).iterator();
                        Object found;
                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = iterator.next();
                        } while (!Intrinsics.areEqual(((Segment) found).kind, "credits"));
                        Segment credits = (Segment) found;
                        Long creditsStart;
                        if (credits != null) {
                            creditsStart = credits.startMs;
                        } else {
                            creditsStart = null;
                        }
                        // Offer the next episode near the end or once the credits start
                        if (player.getDuration() > 0L && player.getDuration() - player.getCurrentPosition() < 30000L || creditsStart != null && player.getCurrentPosition() >= creditsStart) {
                            // Called on every qualifying tick, before nextEpisode is read.
                            activity.requestSeasonList();
                            TmdbEpisode next = activity.nextEpisode;
                            // The card is built at most once: pickerPanel stays set while it is
                            // shown, and it is skipped if dismissed or while a menu is open.
                            if (next != null && activity.pickerPanel == null && !activity.backConsumed && activity.settingsPanel == null) {
                                // The countdown starts at 10 and is driven by TaskRunner mode 0
                                // from this point.
                                activity.countdown = 10;
                                // The card is built in code: a label, a one-line title such as S2
                                // E5 · name, and a row holding the two buttons.
                                LinearLayout card = new LinearLayout(activity);
                                card.setOrientation(LinearLayout.VERTICAL);
                                card.setBackgroundResource(R.drawable.panel_bg);
                                card.setPadding(activity.dp(22), activity.dp(18), activity.dp(22), activity.dp(18));
                                TextView label = new TextView(activity);
                                label.setTextAppearance(R.style.TextAppearance_Ionx_LabelLarge);
                                label.setText("UP NEXT");
                                card.addView(label);
                                TextView titleView = new TextView(activity);
                                titleView.setTextAppearance(R.style.TextAppearance_Ionx_TitleMedium);
                                titleView.setText("S" + next.season + " E" + next.number + "  \u00b7  " + next.name);
                                titleView.setMaxLines(1);
                                titleView.setPadding(0, activity.dp(6), 0, activity.dp(14));
                                card.addView(titleView);
                                LinearLayout buttons = new LinearLayout(activity);
                                buttons.setOrientation(LinearLayout.HORIZONTAL);
                                // No text is set on this button here; it is handed to TaskRunner
                                // below.
                                TextView playNext = new TextView(activity);
                                playNext.setTextAppearance(R.style.TextAppearance_Ionx);
                                playNext.setFocusable(true);
                                playNext.setBackgroundResource(R.drawable.group_row_bg);
                                playNext.setPadding(activity.dp(20), activity.dp(10), activity.dp(20), activity.dp(10));
                                // The two buttons share OverlayClickListener: mode 0 on the play
                                // button and mode 1 on keep watching.
                                playNext.setOnClickListener(new OverlayClickListener(0, activity));
                                TextView keepWatching = new TextView(activity);
                                keepWatching.setTextAppearance(R.style.TextAppearance_Ionx);
                                keepWatching.setFocusable(true);
                                keepWatching.setText("Keep watching");
                                keepWatching.setBackgroundResource(R.drawable.group_row_bg);
                                keepWatching.setPadding(activity.dp(20), activity.dp(10), activity.dp(20), activity.dp(10));
                                keepWatching.setOnClickListener(new OverlayClickListener(1, activity));
                                buttons.addView(playNext);
                                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMarginStart(activity.dp(10));
                                buttons.addView(keepWatching, params);
                                card.addView(buttons);
                                ViewGroup root = activity.root;
                                // root is a late-initialised property; an unset value throws
                                // UninitializedPropertyAccessException.
                                if (root == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("root");
                                    throw null;
                                }
                                // The card is 460 dp wide and anchored at the bottom end, with a
                                // 48 dp end margin and a 56 dp bottom margin.
                                FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(activity.dp(460), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
                                cardParams.setMarginEnd(activity.dp(48));
                                cardParams.bottomMargin = activity.dp(56);
                                root.addView(card, cardParams);
                                // The card starts transparent and 12 dp low, then fades and slides
                                // into place over 220 ms.
                                card.setAlpha(0.0F);
                                card.setTranslationY(activity.dp(12));
                                card.animate().alpha(1.0F).translationY(0.0F).setDuration(220L).start();
                                activity.pickerPanel = card;
                                playNext.requestFocus();
                                // run is called directly, so the first countdown step happens
                                // right away on this thread.
                                new TaskRunner(activity, 0, playNext).run();
                            }
                        }
                        // Runs on every tick that has a player, whether or not the card was shown.
                        activity.updateSkipSegment(player.getCurrentPosition());
                    }
                    // Reposting every 1000 ms keeps the tick going until its callbacks are removed
                    // from mainHandler.
                    activity.mainHandler.postDelayed(this, 1000L);
                    return;
                }
            case 1:
                {
                    final PlayerSeekBar bar = (PlayerSeekBar) this.target;
                    bar.updateTexts();
                    // The loop stops by itself once the bar is hidden, so it has to be posted
                    // again when the bar is shown.
                    if (bar.getVisibility() == View.VISIBLE) {
                        bar.handler.postDelayed(this, 500L);
                    }
                    return;
                }
            case 2:
                {
                    E.s_2 fragment = (E.s_2) this.target;
                    if (fragment.J != null) {
                        // getClass is called only for its effect: a null result throws
                        // NullPointerException.
                        fragment.g().getClass();
                    }
                    return;
                }
            case 3:
                {
                    ((E.M_2) this.target).z(true);
                    return;
                }
            case 4:
                {
                    V0.l_2 scroller = (V0.l_2) this.target;
                    int state = scroller.A;
                    ValueAnimator animator = scroller.z;
                    // State 1 cancels the running animation first and state 2 goes on from the
                    // current value; any other state returns untouched. Both handled states end in
                    // state 3, animating from the current value down to 0 over 500 ms.
                    if (state != 1) {
                        if (state != 2) {
                            return;
                        }
                    } else {
                        animator.cancel();
                    }
                    scroller.A = 3;
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500);
                    animator.start();
                    return;
                }
            case 5:
                {
                    ((StaggeredGridLayoutManager) this.target).onScrollStateChanged(0);
                    return;
                }
            case 6:
                // Only two failures are swallowed: the IllegalStateException thrown after
                // onSaveInstanceState, and the NullPointerException whose message names a null
                // fragment host handler. Any other exception, or the same type with a different
                // message, is rethrown.
                try {
                    b.j_2.c((b.j_2) this.target);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                return;
            case 7:
                ((g0.j_2) this.target).d();
                return;
            default:
                // Takes one task at a time while holding the queue's lock only for the take, so
                // each task runs without the lock. The loop returns once the queue yields null.
                while (true) {
                    final n2.d_2 queue = (n2.d_2) this.target;
                    n2.a_2 queuedTask;
                    synchronized (queue) {
                        queuedTask = queue.c();
                    }
                    if (queuedTask == null) {
                        return;
                    }
                    final n2.c_2 info = queuedTask.c;
                    Intrinsics.checkNotNull(info);
                    final n2.d_2 taskQueue = (n2.d_2) this.target;
                    // FINE logging is checked once per task. When it is off, the start time stays
                    // -1 and no timing is read.
                    final boolean loggable = n2.d_2.j.isLoggable(Level.FINE);
                    long taskStartNs;
                    if (loggable) {
                        info.a.a.getClass();
                        taskStartNs = System.nanoTime();
                        android.support.v4.media.session.b_2.e(queuedTask, info, "starting");
                    } else {
                        taskStartNs = -1L;
                    }
                    try {
                        n2.d_2.a(taskQueue, queuedTask);
                    } catch (Throwable th) {
                        try {
                            // Keep the queue draining on another thread before rethrowing
                            final k2.i_2 ref = taskQueue.a;
                            ref.getClass();
                            ((ThreadPoolExecutor) ref.a).execute(this);
                            // The finally block logs the failure and its duration before the
                            // throwable leaves run.
                            throw th;
                        } finally {
                            if (loggable) {
                                info.a.a.getClass();
                                android.support.v4.media.session.b_2.e(queuedTask, info,
                                        "failed a run in "
                                        .concat(TaskLoggerKt.formatDuration(System.nanoTime() - taskStartNs)));
                            }
                        }
                    }
                    // Reached only after a normal return, so a failed task never logs both
                    // messages.
                    if (loggable) {
                        info.a.a.getClass();
                        android.support.v4.media.session.b_2.e(queuedTask, info,
                                "finished run in "
                                .concat(TaskLoggerKt.formatDuration(System.nanoTime() - taskStartNs)));
                    }
                }
        }
    }
}

/*
 * Builds a bottom overlay for remote-driven playback: title lines, a timeline, position and
 * duration text, and a small thumbnail preview above the rail. handleKeyEvent routes D-pad and
 * media keys either to play/pause on the main player or to seekBy. seekBy moves a pending scrub
 * position instead of seeking at once. While scrubbing, a second muted player from playerProvider
 * renders frames at the scrub position into the preview texture, and a delayed commit task is
 * re-armed on each step; Enter or center commits at once through commitScrubbing. All deferred
 * work shares one main-looper Handler, so tasks are removed before being reposted.
 */
package app.stream;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.SeekParameters;

import com.velsafen.player.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import support.TimeFormat;

public final class PlayerSeekBar extends FrameLayout {
    /**
     * Supplies a fresh player for the preview; seekBy invokes it lazily and swallows any exception
     * it throws.
     */
    public final Function0 playerProvider;
    /**
     * Main player, set through setPlayer; key handling, text updates and preview positioning do
     * nothing while it is null.
     */
    public ExoPlayer player;
    public final Handler handler;
    public final FocusProgressView timeline;
    public final TextView positionText;
    public final TextView durationText;
    public final FrameLayout previewContainer;
    public final TextureView previewTexture;
    public final TextView previewTimeText;
    /**
     * Created on the first scrub step and cleared by releasePreviewPlayer; it also stays null if
     * creation failed.
     */
    public ExoPlayer previewPlayer;

    /**
     * Title and optional subtitle views, faded out by setPreviewShown while the preview is
     * visible.
     */
    public final ArrayList<View> titleViews;

    /**
     * Pending seek target in ms; any negative value means no scrub is in progress (see
     * getScrubbing).
     */
    public long scrubPositionMs;
    /**
     * Counts consecutive seek steps within one hold or scrub; a fresh press outside scrubbing
     * resets it to 0.
     */
    public int seekStep;

    public final ViewTask commitScrubRunnable;

    public final TaskRunnable updateTextsRunnable;

    public final ViewTask autoHideRunnable;

    /**
     * Starts hidden (GONE, alpha 0) and lays out a scrim, a padded column of titles, timeline and
     * times, and the preview held 110 dp above the bottom. The subtitle row is added only when
     * subtitle is non-null, so titleViews holds one or two views.
     */
    public PlayerSeekBar(Context context, String title, String subtitle, MediaSourceFactory playerProvider) {
        super(context);
        this.playerProvider = playerProvider;
        handler = new Handler(Looper.getMainLooper());
        timeline = new FocusProgressView(context);
        timeline.setFocusable(true);
        timeline.setContentDescription("Playback timeline. Left or right to seek ten seconds");
        positionText = new TextView(context);
        positionText.setTextAppearance(R.style.TextAppearance_Ionx);
        positionText.setTextColor(Color.WHITE);
        positionText.setFontFeatureSettings("tnum");
        durationText = new TextView(context);
        durationText.setTextAppearance(R.style.TextAppearance_Ionx);
        durationText.setTextColor(Color.WHITE);
        durationText.setFontFeatureSettings("tnum");
        durationText.setGravity(Gravity.END);
        previewContainer = new FrameLayout(context);
        previewTexture = new TextureView(context);
        previewTimeText = new TextView(context);
        previewTimeText.setTextAppearance(R.style.TextAppearance_Ionx);
        previewTimeText.setGravity(Gravity.CENTER);
        // -1 marks the not-scrubbing state.
        this.scrubPositionMs = -1L;
        titleViews = new ArrayList<>(2);

        setVisibility(View.GONE);
        setAlpha(0.0F);
        View gradient = new View(context);
        gradient.setBackgroundResource(R.drawable.bottom_scrim);
        addView(gradient, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(260),
                Gravity.BOTTOM));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // The 52 dp horizontal inset is assumed again by updatePreviewPosition when it maps a time
        // to an x position.
        column.setPadding(dpToPx(52), 0, dpToPx(52), dpToPx(34));
        TextView titleView = new TextView(context);
        titleView.setTextAppearance(R.style.TextAppearance_Ionx_TitleMedium);
        titleView.setText(title);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleViews.add(titleView);
        column.addView(titleView);
        if (subtitle != null) {
            TextView subtitleView = new TextView(context);
            subtitleView.setTextAppearance(R.style.TextAppearance_Ionx_LabelLarge);
            subtitleView.setText(subtitle);
            subtitleView.setMaxLines(1);
            subtitleView.setPadding(0, dpToPx(2), 0, 0);
            titleViews.add(subtitleView);
            column.addView(subtitleView);
        }
        LinearLayout.LayoutParams railParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                dpToPx(32));
        railParams.topMargin = dpToPx(18);
        column.addView(timeline, railParams);
        LinearLayout times = new LinearLayout(context);
        times.setOrientation(LinearLayout.HORIZONTAL);
        times.addView(positionText, new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0F));
        times.addView(durationText, new LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0F));
        LinearLayout.LayoutParams timesParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        timesParams.topMargin = dpToPx(4);
        column.addView(times, timesParams);
        addView(column, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        previewContainer.setVisibility(View.INVISIBLE);
        FrameLayout previewFrame = new FrameLayout(context);
        previewFrame.setBackgroundColor(0xFF1C1C21);
        previewFrame.setOutlineProvider(new RoundOutlineProvider(this));
        previewFrame.setClipToOutline(true);
        previewFrame.addView(previewTexture, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The texture starts fully transparent, and releasePreviewPlayer sets it back to 0.
        previewTexture.setAlpha(0.0F);
        LinearLayout previewColumn = new LinearLayout(context);
        previewColumn.setOrientation(LinearLayout.VERTICAL);
        previewColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        previewColumn.addView(previewFrame, new LinearLayout.LayoutParams(
                dpToPx(256),
                dpToPx(144)));
        LinearLayout.LayoutParams previewLabelParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        previewLabelParams.topMargin = dpToPx(8);
        previewColumn.addView(previewTimeText, previewLabelParams);
        previewContainer.addView(previewColumn, new LayoutParams(dpToPx(256), LayoutParams.WRAP_CONTENT));
        LayoutParams previewParams = new LayoutParams(
                dpToPx(256),
                LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.BOTTOM);
        previewParams.bottomMargin = dpToPx(110);
        addView(previewContainer, previewParams);

        updateTextsRunnable = new TaskRunnable(1, this);
        autoHideRunnable = new ViewTask(this, 2);
        commitScrubRunnable = new ViewTask(this, 3);
    }

    /**
     * Truncates rather than rounds, e.g. 52 dp at density 1.33 gives 69.16, stored as 69 px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public final boolean getScrubbing() {
        return this.scrubPositionMs >= 0L;
    }

    public final void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public final ExoPlayer getPlayer() {
        return this.player;
    }

    /**
     * Returns true when the key is consumed; with no player set, no key is consumed.
     */
    public final boolean handleKeyEvent(KeyEvent event) {
        ExoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return false;
        }
        // Only ACTION_DOWN is handled. Repeats still arrive as downs carrying a repeat count.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        boolean handled = true;
        switch (event.getKeyCode()) {
            // Back first cancels a scrub without seeking and keeps the controls up; when not
            // scrubbing it hides visible controls; otherwise the key is passed on.
            case KeyEvent.KEYCODE_BACK:
                if (getScrubbing()) {
                    handler.removeCallbacks(commitScrubRunnable);
                    // The position is cleared before setPreviewShown and updateTexts so they show
                    // the real playback position again.
                    scrubPositionMs = -1;
                    setPreviewShown(false);
                    updateTexts();
                    showControls(false);
                    return true;
                } else if (getVisibility() == View.VISIBLE) {
                    hideControls();
                    return true;
                } else {
                    return false;
                }
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_ENTER:
                if (getScrubbing()) {
                    commitScrubbing();
                    return true;
                }
                ExoPlayer bridge = currentPlayer;
                // Pausing keeps the controls pinned with no auto-hide, while resuming lets them
                // auto-hide after 5 s unless the timeline has focus.
                if (bridge.isPlaying()) {
                    bridge.setPlayWhenReady(false);
                    showControls(true);
                } else {
                    bridge.setPlayWhenReady(true);
                    showControls(false);
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                // The repeat count feeds the step growth in seekBy.
                seekBy(currentPlayer, -1, event.getRepeatCount());
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                seekBy(currentPlayer, 1, event.getRepeatCount());
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                currentPlayer.setPlayWhenReady(true);
                showControls(false);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                currentPlayer.setPlayWhenReady(false);
                showControls(true);
                return true;
            default:
                // D-pad keys use a nested switch: center breaks out to the shared play/pause
                // toggle below, and unknown keys are not consumed.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        seekBy(currentPlayer, -1, event.getRepeatCount());
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        seekBy(currentPlayer, 1, event.getRepeatCount());
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        int keyCode = event.getKeyCode();
                        // Up on the timeline leaves it, up while hidden reveals the controls, and
                        // up while shown but off the timeline is consumed with no effect. Down
                        // always pins the controls and focuses the timeline.
                        boolean shown = getVisibility() == View.VISIBLE;
                        View focusedView = this.timeline;
                        boolean timelineFocused = focusedView.hasFocus();
                        KeyAction action;
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            if (timelineFocused) {
                                action = KeyAction.LEAVE_TIMELINE;
                            } else {
                                action = shown ? KeyAction.IGNORE : KeyAction.REVEAL;
                            }
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            action = KeyAction.FOCUS_TIMELINE;
                        } else {
                            action = KeyAction.IGNORE;
                        }
                        // Ordinal order is REVEAL, LEAVE_TIMELINE, FOCUS_TIMELINE. LEAVE_TIMELINE
                        // falls through into case 0 so it also re-shows the controls.
                        switch (action.ordinal()) {
                            case 2:
                                showControls(true);
                                focusedView.requestFocus();
                                break;
                            case 1:
                                // Focus is cleared before showControls(false), because that call
                                // schedules the auto-hide only when the timeline has no focus.
                                focusedView.clearFocus();
                            case 0:
                                showControls(false);
                                break;
                            default:
                                break;
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        break;
                    default:
                        return false;
                }
                // Same play/pause toggle as Enter, reached here only for D-pad center.
                if (getScrubbing()) {
                    commitScrubbing();
                    break;
                }
                ExoPlayer toggleTarget = currentPlayer;
                if (toggleTarget.isPlaying()) {
                    toggleTarget.setPlayWhenReady(false);
                    showControls(true);
                } else {
                    toggleTarget.setPlayWhenReady(true);
                    showControls(false);
                }
                break;
        }
        return handled;
    }

    /**
     * keepVisible true skips scheduling the auto-hide, which is also skipped while the timeline
     * has focus. Any queued run of updateTextsRunnable is dropped and it runs once now.
     */
    public final void showControls(boolean keepVisible) {
        // Below full alpha a fade may be running; it is cancelled so its end action can't hide the
        // controls again.
        if (this.getVisibility() != View.VISIBLE || this.getAlpha() < 1.0F) {
            this.animate().cancel();
            this.setVisibility(View.VISIBLE);
            this.animate().alpha(1.0F).setDuration(180L).start();
        }
        this.handler.removeCallbacks(this.updateTextsRunnable);
        this.updateTextsRunnable.run();
        // Removing before possibly reposting makes each call restart the 5 s countdown instead of
        // stacking timers.
        this.handler.removeCallbacks(this.autoHideRunnable);


        if (!keepVisible && !this.timeline.hasFocus()) {
            this.handler.postDelayed(this.autoHideRunnable, 5000L);
        }
    }

    /**
     * Cancels pending tasks and any running fade, then fades out over 220 ms; the preview player
     * is released every time.
     */
    public final void hideControls() {
        handler.removeCallbacks(this.autoHideRunnable);
        this.handler.removeCallbacks(this.updateTextsRunnable);
        this.timeline.clearFocus();
        this.animate().cancel();
        // Already gone, so only the alpha is reset, and a later showControls fades in from 0.
        if (this.getVisibility() == View.GONE) {
            this.setAlpha(0.0F);
        } else {
            this.animate().alpha(0.0F).setDuration(220L).withEndAction(new ViewTask(this, 1)).start();
        }
        this.releasePreviewPlayer();
    }

    /**
     * An unknown duration (Media3 reports it as a negative value) shows as 0 on the rail and as
     * blank duration text.
     */
    public final void updateTexts() {
        ExoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        ExoPlayer holder = currentPlayer;
        Long duration = holder.getDuration();
        Long durationMs = duration > 0L ? duration : null;
        long total = durationMs != null ? durationMs : 0;
        // While scrubbing, the rail and position text follow the scrub target rather than
        // playback.
        long displayedPosition = this.getScrubbing() ? this.scrubPositionMs : holder.getCurrentPosition();
        long bufferedPosition = holder.getBufferedPosition();
        boolean isScrubbing = this.getScrubbing();
        FocusProgressView timelineView = this.timeline;
        timelineView.progress = displayedPosition;
        timelineView.buffered = bufferedPosition;
        timelineView.duration = total;
        timelineView.highlighted = isScrubbing;
        timelineView.invalidate();

        this.positionText.setText(TimeFormat.format(displayedPosition));
        this.durationText.setText(total > 0L ? TimeFormat.format(total) : "");
    }

    /**
     * Moves the scrub target, not the player, and does nothing while the duration is unknown. A
     * fresh press (repeat 0, not scrubbing) resets seekStep; repeats or presses during a scrub
     * raise it, so steps 0–3 move 10 s, steps 4–11 move 30 s, and later steps move 60 s.
     */
    public final void seekBy(ExoPlayer currentPlayer, int direction, int eventRepeatCount) {
        ExoPlayer holder = currentPlayer;
        Long duration = holder.getDuration();
        Long durationMs = duration > 0L ? duration : null;
        if (durationMs == null) {
            return;
        }
        long total = durationMs;
        if (!(eventRepeatCount == 0 && !this.getScrubbing())) {
            this.seekStep += 1;
        } else {
            this.seekStep = 0;
        }
        // the step grows while the key is held: 10 s, then 30 s, then 60 s
        long stepMs = this.seekStep < 4 ? 10000L : this.seekStep < 12 ? 30000L : 60000L;
        long base = this.getScrubbing() ? this.scrubPositionMs : holder.getCurrentPosition();
        // Clamped to [0, duration − 1 s]: 5 s in, minus 10 s, gives 0, and a 3600 s title stops at
        // 3599 s. The max keeps the upper bound at 0 for durations under 1 s.
        this.scrubPositionMs = RangesKt.coerceIn(direction * stepMs + base, 0L, Math.max(0L, total - 1000));
        this.showControls(true);
        long newTimeMs = this.scrubPositionMs;
        // The preview player is created once per scrub session. If the provider throws, it stays
        // null, this step has no thumbnail, and the next step tries again.
        if (this.previewPlayer == null) {
            Object currentResult;
            try {
                currentResult = (ExoPlayer) playerProvider.invoke();
            } catch (Throwable e) {
                currentResult = ResultKt.createFailure(e);
            }

            if (currentResult instanceof Result.Failure) {
                currentResult = null;
            }
            ExoPlayer createdPlayer = (ExoPlayer) currentResult;
            if (createdPlayer != null) {
                ExoPlayer holder1 = createdPlayer;
                // Muted, paused and set to seek to the nearest sync frame, so it only decodes a
                // frame near the target for the thumbnail.
                holder1.setVideoTextureView(this.previewTexture);
                holder1.setVolume(0.0F);
                holder1.setSeekParameters(SeekParameters.CLOSEST_SYNC);
                holder1.addListener(new PlayerCallback(this));
                holder1.setPlayWhenReady(false);
                holder1.prepare();
            }
            this.previewPlayer = createdPlayer;
        }
        if (this.previewPlayer != null) {
            this.previewPlayer.seekTo(newTimeMs);
        }
        this.previewTimeText.setText(TimeFormat.format(newTimeMs));
        this.setPreviewShown(true);
        this.updatePreviewPosition(newTimeMs);
        this.timeline.invalidate();
        this.handler.removeCallbacks(this.commitScrubRunnable);
        // The delayed scrub commit is restarted on every step. It runs only 700 ms after the
        // last step.
        this.handler.postDelayed(this.commitScrubRunnable, 700L);
    }

    /**
     * Centres the 256 dp preview over the rail point for the given time, clamped 48 dp from each
     * edge. At width 1920 px, density 1, half-way: 52 + 0.5·1816 − 128 = 832.
     */
    public final void updatePreviewPosition(long time) {
        ExoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        Long duration = currentPlayer.getDuration();
        Long durationMs = duration > 0L ? duration : null;
        if (durationMs == null) {
            return;
        }
        long total = durationMs;
        // Before the first layout getWidth() is 0, so the display width stands in for it.
        int width = this.getWidth() > 0 ? this.getWidth() : this.getResources().getDisplayMetrics().widthPixels;
        int railStart = this.dpToPx(52);
        int railEnd = this.dpToPx(104);
        int railWidth = width - railEnd;
        float targetX = railStart + (time / (float) total) * railWidth - this.dpToPx(256) / (float) 2;
        int margin = this.dpToPx(48);
        int maximumX = width - this.dpToPx(48) - this.dpToPx(256);
        // If the view is too narrow for both margins, the preview is pinned at the left margin.
        float clampedX = maximumX > margin
                ? RangesKt.coerceIn(targetX, (float) margin, (float) maximumX)
                : margin;
        this.previewContainer.setTranslationX(clampedX);
        if (this.getWidth() == 0) {
            this.post(new ViewTask(this, 0));
        }
    }

    /**
     * Showing the preview fades the titles to 0 over 120 ms, and hiding it brings them back to 1;
     * views already at the target alpha are not animated again.
     */
    private final void setPreviewShown(boolean v) {
        this.previewContainer.setVisibility(v ? View.VISIBLE : View.INVISIBLE);
        float targetAlpha = v ? 0.0F : 1.0F;
        Iterator<View> iterator = this.titleViews.iterator();
        while (iterator.hasNext()) {
            View view = iterator.next();
            if (view.getAlpha() != targetAlpha) {
                view.animate().alpha(targetAlpha).setDuration(120L).start();
            }
        }
    }

    /**
     * Clears the scrub state before seeking so that updateTexts sees no scrub. Outside a scrub the
     * target is negative, so no seek happens and only the texts and controls refresh. The controls
     * stay pinned while paused and auto-hide while playing.
     */
    public final void commitScrubbing() {
        this.handler.removeCallbacks(this.commitScrubRunnable);
        long selectedPositionMs = this.scrubPositionMs;
        this.scrubPositionMs = -1;
        if (selectedPositionMs >= 0) {
            if (this.player != null) {
                this.player.seekTo(selectedPositionMs);
            }
        }
        this.setPreviewShown(false);
        this.updateTexts();
        ExoPlayer currentPlayer = this.player;
        this.showControls(!(currentPlayer != null && currentPlayer.isPlaying()));
    }

    /**
     * With no preview player this only resets the texture alpha and hides the preview, so repeated
     * calls are harmless.
     */
    public final void releasePreviewPlayer() {
        ExoPlayer localPreviewPlayer = this.previewPlayer;
        if (localPreviewPlayer != null) {
            localPreviewPlayer.release();
        }
        this.previewPlayer = null;
        this.previewTexture.setAlpha(0.0F);
        this.setPreviewShown(false);
    }

}

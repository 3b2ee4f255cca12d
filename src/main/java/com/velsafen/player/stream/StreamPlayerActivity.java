/*
 * Plays one title by trying a list of RankedSource entries in order, each either as a direct HLS
 * stream in a Media3 ExoPlayer or as an embed page in a WebView. onCreate builds the view stack
 * and runs a SourceResolveTask on the executor. playSource tears down the previous attempt, starts
 * the chosen one and arms timeouts on mainHandler. onSourceStarted and nextSource record each
 * outcome in per-source health preferences, and lastPositionMs carries the playback position from
 * one attempt to the next. Key events go to the settings panel, the episode picker, the seek bar
 * or the web page, depending on which is showing.
 */
package com.velsafen.player.stream;

import app.net.HttpClients;

import app.stream.ActionFunction;
import app.stream.BridgeWebViewClient;
import app.stream.ContentSource;
import app.stream.DeferredAction;
import app.stream.DirectCandidate;
import app.stream.EmbedCandidate;
import app.stream.TmdbEpisode;
import app.stream.MediaSourceFactory;
import app.stream.MediaType;
import app.stream.OpenSubtitlesApi;
import app.stream.PlaybackRequest;
import app.stream.PlaybackSpeedAction;
import app.stream.PlayerSeekBar;
import app.stream.PlayerJsBridge;
import app.stream.PopupBlockingChromeClient;
import app.stream.RankedSource;
import app.stream.RowClickListener;
import app.stream.RowLoader;
import app.stream.ScrollToPositionRunnable;
import app.stream.SeasonListUpdate;
import app.stream.Segment;
import app.stream.SeekKeyListener;
import app.stream.SourceResolveTask;
import app.stream.StreamPlayerAction;
import app.stream.StreamPlayerListener;
import app.stream.StreamTask;
import app.stream.Subtitle;
import app.stream.SubtitleOption;
import app.stream.SubtitlesKt;
import app.stream.TaskRunnable;
import app.stream.WrappingRenderersFactory;

import app.util.PlaybackUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import coil.Coil;
import coil.request.ImageRequest;

import com.google.common.collect.ImmutableList;
import com.velsafen.player.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

/**
 * Most fields are public and are read and written by the listeners, tasks and actions that are
 * constructed with this activity. Most of them describe the current source attempt and are reset
 * by playSource and releasePlayer.
 */
public final class StreamPlayerActivity extends ComponentActivity {
    /**
     * Player for the current direct-source attempt. It is null while an embed page plays and
     * between attempts, and the settings pages check it before listing track options.
     */
    public ExoPlayer player;
    public PlayerSeekBar transport;
    public FrameLayout root;
    public PlayerView videoView;
    public FrameLayout overlay;
    public TextView overlayLine;
    public PlaybackRequest request;

    /**
     * Candidates that playSource tries in list order. The Source settings page and the "try
     * n/total" log line read the same list.
     */
    public List sources = CollectionsKt.emptyList();
    /**
     * Index of the current attempt in sources: -1 before the first attempt, and equal to
     * sources.size() once every source has been tried.
     */
    public int currentIndex = -1;
    public RankedSource currentSource;
    /**
     * URL and request headers of the current direct stream. It is set only in the direct branch of
     * playSource.
     */
    public Pair sourceInfo;
    public List segments = CollectionsKt.emptyList();
    /**
     * Segment kinds that updateSkipSegment leaves out, so a kind added here no longer gets a skip
     * button.
     */
    public final HashSet skippedKinds = new HashSet<>();
    public Segment currentSegment;
    public TextView skipButton;
    /**
     * Episode that playNextEpisode starts; that method clears it first, so a second call does
     * nothing.
     */
    public TmdbEpisode nextEpisode;
    public LinearLayout pickerPanel;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by playSource 7 s after a direct attempt starts or 14 s after an embed attempt
     * starts, and removed by onSourceStarted and releasePlayer.
     */
    public final StreamTask timeoutTask = new StreamTask(0, this);
    /**
     * Posted 5 s after a direct attempt starts and removed again by releasePlayer.
     */
    public final TaskRunnable sourceTimeout = new TaskRunnable(0, this);
    /**
     * Cleared when an attempt starts and set by the first onSourceStarted call, so later start
     * callbacks for the same attempt neither update health nor fade the overlay again. onDestroy
     * sets it so nothing is recorded after teardown.
     */
    public boolean attemptDone;
    public volatile boolean timedOut;
    /**
     * Time base for the time-to-first-frame value that onSourceStarted stores.
     */
    public long attemptStartMs;
    /**
     * Background pool for source resolution and the season-list fetch. onDestroy interrupts it
     * with shutdownNow.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Client shared by the data source of every direct stream.
     */
    public final OkHttpClient httpClient = HttpClients.createRelayClient(8L, 20L);
    public WebView webView;
    public LinearLayout settingsPanel;
    public ScrollView settingsScroll;
    /**
     * Name of the settings page that is open; null means the main category list. The Back key uses
     * it to decide between returning to the list and closing the panel.
     */
    public String settingsPage;
    /**
     * Extra subtitle that the next direct attempt adds as track "os:0". A value set during an
     * attempt takes effect only when playSource runs again.
     */
    public volatile Subtitle externalSubtitle;
    /**
     * Last known position in ms, set only from a positive player position. When it is positive, it
     * takes precedence over the request's resume seconds.
     */
    public long lastPositionMs;
    /**
     * Set when Back closes the episode picker.
     */
    public boolean backConsumed;
    public int retryLimit = 10;
    public boolean extrasRequested;
    public boolean seasonListRequested;
    public int countdown;
    // read by the listeners and tasks of this screen; no value is kept in them
    public static int sessionId;
    public static int sharedCounter;

    // subtitle timing offset in microseconds, applied by ForwardingPlayer to every text renderer
    public static long subtitleOffsetUs;

    /**
     * Adds a section title row with the label text style and 14 dp side padding.
     */
    public static final void addHeader(LinearLayout col, StreamPlayerActivity activity, String text) {
        TextView header = new TextView(activity);
        header.setTextAppearance(R.style.TextAppearance_Ionx_LabelLarge);
        header.setText(text);
        header.setPadding(activity.dp(14), activity.dp(8), activity.dp(14), activity.dp(6));
        col.addView(header);
    }

    /**
     * Rounding works on tenths of a second. For example, 1,250,000 µs gives 12.5, which rounds to
     * 13 and shows "1.3s later"; -700,000 µs shows "0.7s earlier"; 40,000 µs rounds to 0 and shows
     * "In sync".
     */
    public static final void setOffsetLabel(TextView view) {
        // offset is stored in microseconds, shown in tenths of a second
        long tenths = Math.round(subtitleOffsetUs / 100000.0);
        view.setText("\u2039    " + (tenths == 0L ? "In sync"
                : String.format(Locale.US, "%.1fs", Math.abs(tenths) / 10.0)
                .concat(tenths > 0L ? " later" : " earlier")) + "    \u203a");
    }

    /**
     * Builds one focusable option row whose click runs action through a RowClickListener, and
     * returns the row so callers can give it focus.
     */
    public static final TextView addOption(StreamPlayerActivity activity, LinearLayout col, String text, boolean selected,
            Function0 action) {
        TextView row = new TextView(activity);
        row.setTextAppearance(R.style.TextAppearance_Ionx);
        row.setText(text);
        Drawable check = activity.getDrawable(R.drawable.ic_check);
        // The drawable is mutated so that setting its alpha on this row does not change the check
        // icons of other rows that share the same resource state.
        Drawable icon = check.mutate();
        icon.setBounds(0, 0, activity.dp(16), activity.dp(16));
        // Unselected rows keep the icon at alpha 0 rather than dropping it, so all row texts stay
        // aligned.
        icon.setAlpha(selected ? 255 : 0);
        row.setCompoundDrawablesRelative(icon, null, null, null);
        row.setCompoundDrawablePadding(activity.dp(12));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(activity.dp(14), activity.dp(10), activity.dp(24), activity.dp(10));
        row.setFocusable(true);
        row.setBackgroundResource(R.drawable.option_row_bg);
        row.setOnClickListener(new RowClickListener(activity, 2, action));
        col.addView(row);
        return row;
    }

    /**
     * Called when the current attempt starts playing. It cancels the attempt timeout, stores
     * health figures for the source, and fades the loading overlay out.
     */
    public static final void onSourceStarted(StreamPlayerActivity activity) {
        if (!activity.attemptDone) {
            activity.attemptDone = true;
            activity.mainHandler.removeCallbacks(activity.timeoutTask);
            RankedSource source = activity.currentSource;
            if (source != null) {
                long elapsed = SystemClock.elapsedRealtime() - activity.attemptStartMs;
                String key = source.key;
                SharedPreferences health = activity.getSharedPreferences("onyx_stream_health", 0);
                float ms = elapsed;
                // On a source's first success, the previous value defaults to the new time, so the
                // stored average equals that time.
                float previous = health.getFloat("ttff_" + key, ms);
                // decaying averages of time-to-first-frame and success/failure counts per source
                health.edit().putFloat("ttff_" + key, ms * 0.4F + previous * 0.6F)
                        .putFloat("ok_" + key, health.getFloat("ok_" + key, 0.0F) * 0.85F + 1.0F)
                        .putFloat("fail_" + key, health.getFloat("fail_" + key, 0.0F) * 0.85F)
                        .apply();
                log("started " + key + " in " + (SystemClock.elapsedRealtime() - activity.attemptStartMs) + "ms");
            }
            // The overlay fades over 260 ms and then runs StreamTask kind 2.
            activity.overlay.animate().alpha(0.0F).setDuration(260L).withEndAction(new StreamTask(2, activity)).start();
        }
    }

    public static void log(String msg) {
        Log.i("OnyxStream", msg);
    }

    /** Moves the subtitle timing by stepMs and remembers the offset for this title. */
    public static void adjustSubtitleOffset(Context ctx, PlaybackRequest req, long stepMs) {
        // For example, a step of 100 ms moves the offset by 100,000 µs. Negative steps move it the
        // other way.
        subtitleOffsetUs += stepMs * 1000;
        // The key combines media type and id, so every episode of a show shares one offset.
        // playSource reads the same key back when it starts a direct attempt.
        ctx.getSharedPreferences("onyx_stream_subs", MODE_PRIVATE).edit()
                .putLong("off_" + req.type + "_" + req.mediaId, subtitleOffsetUs).apply();
    }

    /** Height in pixels of the display's current mode. */
    public static int displayHeight(Context ctx) {
        return Util.getCurrentDisplayModeSize(ctx).y;
    }

    /**
     * 0 means the codec list has not been scanned yet. The method is synchronized, so the scan
     * runs once and later calls return the cached value.
     */
    private static int decoderMaxHeight;

    /** The tallest H.264 video the device's decoders take; 1080 when none says. */
    public static synchronized int maxDecoderHeight() {
        // Takes the largest upper bound of supported heights across all H.264 decoders, skipping
        // encoders and codecs that report no video capabilities.
        if (decoderMaxHeight == 0) {
            int max = 0;
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String mime : info.getSupportedTypes()) {
                    if (MimeTypes.VIDEO_H264.equalsIgnoreCase(mime)) {
                        MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(mime).getVideoCapabilities();
                        if (caps != null) {
                            max = Math.max(max, caps.getSupportedHeights().getUpper());
                        }
                    }
                }
            }
            decoderMaxHeight = max > 0 ? max : 1080;
        }
        return decoderMaxHeight;
    }

    public final int dp(int v) {
        // Converts dp to pixels by truncating. For example, dp(7) at density 1.5 gives 10.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * Reads the request from intent extras and builds the view stack: video view at index 0, then
     * the seek bar, then the loading overlay with backdrop, scrim, title and status line.
     * Resolution then starts off the main thread.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaybackRequest fromIntent = new PlaybackRequest(
                getIntent().getIntExtra("tmdb", 0),
                getIntent().getBooleanExtra("tv", false) ? MediaType.TV : MediaType.MOVIE,
                getIntent().getIntExtra("season", 0),
                getIntent().getIntExtra("episode", 0), 48);
        // -1 marks a missing extra, in which case the saved resume point for this request is
        // loaded. An explicit 0, as playNextEpisode passes, starts from the beginning.
        long intentResume = getIntent().getLongExtra("resume", -1L);
        this.request = PlaybackRequest.withResumeSeconds(fromIntent,
                intentResume < 0L ? PlaybackUtils.loadResumeSeconds(this, fromIntent) : intentResume);

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        videoView = new PlayerView(this, null);
        videoView.setShutterBackgroundColor(Color.BLACK);
        videoView.setUseController(false);
        // The video view stays invisible until a direct attempt attaches a player to it.
        videoView.setVisibility(View.INVISIBLE);
        root.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        transport = new PlayerSeekBar(this, getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "", getIntent().getStringExtra("subtitle"), new MediaSourceFactory(0, this));
        root.addView(transport, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        overlay = new FrameLayout(this);

        ImageView backdrop = new ImageView(this);
        backdrop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backdrop.setAlpha(0.35f);
        String bd = getIntent().getStringExtra("backdrop");
        if (bd != null) {
            // The backdrop loads asynchronously through Coil and shows at 35% alpha under the
            // scrim.
            Coil.imageLoader(backdrop.getContext()).enqueue(
                    new ImageRequest.Builder(backdrop.getContext()).data(bd)
                            .target(backdrop).crossfade(200).build());
        }
        overlay.addView(backdrop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View scrim = new View(this);
        scrim.setBackgroundResource(R.drawable.overlay_scrim);
        overlay.addView(scrim, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout info = new LinearLayout(this);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(dp(64), 0, dp(64), dp(56));

        TextView title = new TextView(this);
        title.setTextAppearance(R.style.TextAppearance_Ionx_DisplaySmall);
        title.setText(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "");
        title.setMaxLines(2);
        info.addView(title);

        String subtitle = getIntent().getStringExtra("subtitle");
        if (subtitle != null) {
            TextView sub = new TextView(this);
            sub.setTextAppearance(R.style.TextAppearance_Ionx_LabelMedium);
            sub.setText(subtitle);
            sub.setPadding(0, dp(6), 0, 0);
            info.addView(sub);
        }

        LinearLayout statusRow = new LinearLayout(this);
        statusRow.setOrientation(LinearLayout.HORIZONTAL);
        statusRow.setGravity(Gravity.CENTER_VERTICAL);
        statusRow.setPadding(0, dp(18), 0, 0);

        ProgressBar spinner = new ProgressBar(this);
        spinner.setIndeterminate(true);
        statusRow.addView(spinner, new LinearLayout.LayoutParams(dp(18), dp(18)));

        overlayLine = new TextView(this);
        overlayLine.setTextAppearance(R.style.TextAppearance_Ionx_LabelMedium);
        overlayLine.setPadding(dp(12), 0, 0, 0);
        overlayLine.setText("Finding the best source");
        statusRow.addView(overlayLine);
        info.addView(statusRow);

        // Full width, content height, anchored to the bottom of the overlay.
        overlay.addView(info, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(root);

        long started = SystemClock.elapsedRealtime();
        // The start time is passed into the task along with the activity.
        executor.execute(new SourceResolveTask(0, started, this));
    }

    /**
     * Starts the attempt at index idx. Any previous player or web view is released first, so only
     * one attempt is ever live. Direct candidates play through ExoPlayer with the candidate's
     * headers and subtitles; other candidates load the provider's embed URL in a WebView.
     */
    public final void playSource(int idx) {
        releasePlayer();
        currentIndex = idx;
        // Past the end of the list, the overlay shows a final message and nothing more is tried.
        // This also covers an empty list at index 0.
        if (idx >= sources.size()) {
            overlay.setVisibility(View.VISIBLE);
            overlay.setAlpha(1.0F);
            overlayLine.setText("Nothing is playing this right now. Try again in a bit.");
            return;
        }
        RankedSource source = (RankedSource) sources.get(idx);
        currentSource = source;
        attemptDone = false;
        timedOut = false;
        attemptStartMs = SystemClock.elapsedRealtime();
        // Resets the status line on retries only while the overlay is still visible.
        if (idx > 0 && overlay.getVisibility() == View.VISIBLE) {
            overlayLine.setText("Finding the best source");
        }
        final DirectCandidate direct = source.direct;
        if (direct != null) {
            // Every segment request of this stream goes through the shared OkHttp client with the
            // candidate's headers.
            OkHttpDataSource.Factory controller = new OkHttpDataSource.Factory(this.httpClient);
            controller.setDefaultRequestProperties(direct.headers);
            List<MediaItem.SubtitleConfiguration> subtitleTracks = new ArrayList<>();
            // The candidate's subtitles get ids "ext:0", "ext:1" and so on in list order, all as
            // SubRip.
            int subtitleIndex = 0;
            for (Object obj : direct.subtitles) {
                Subtitle subtitle = (Subtitle) obj;
                subtitleTracks.add(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.url))
                        .setId("ext:" + subtitleIndex)
                        .setMimeType("application/x-subrip")
                        .setLanguage(subtitle.language)
                        .setLabel(subtitle.label)
                        .build());
                subtitleIndex++;
            }
            // The volatile field is read once, so one attempt sees a consistent value.
            Subtitle extra = this.externalSubtitle;
            final MediaItem.SubtitleConfiguration extTrack = extra == null ? null
                    : new MediaItem.SubtitleConfiguration.Builder(Uri.parse(extra.url))
                    .setId("os:0")
                    .setMimeType("application/x-subrip")
                    .setLanguage(extra.language)
                    .setLabel(extra.label)
                    .build();
            List<MediaItem.SubtitleConfiguration> extTracks = extTrack != null
                    ? CollectionsKt.listOf(extTrack)
                    : CollectionsKt.<MediaItem.SubtitleConfiguration>emptyList();
            List<MediaItem.SubtitleConfiguration> built = CollectionsKt.plus(subtitleTracks, extTracks);
            MediaItem item = new MediaItem.Builder()
                    .setUri(direct.url)
                    .setMimeType("application/x-mpegURL")
                    .setSubtitleConfigurations(built)
                    .build();
            // Loads the offset saved for this title, so a change made during one attempt carries
            // over to the next and to later sessions.
            subtitleOffsetUs = getSharedPreferences("onyx_stream_subs", MODE_PRIVATE)
                    .getLong("off_" + request.type + "_" + request.mediaId, 0L);
            // Video size is capped by the smaller of the display height and the decoder limit. For
            // example, a 2160-pixel display and a 1080 decoder limit give a cap of 1920×1080,
            // since 1080×16/9 = 1920.
            int popupW = Math.min(displayHeight(this), maxDecoderHeight());
            DefaultTrackSelector ts = new DefaultTrackSelector(this);
            DefaultTrackSelector.Parameters basePrefs = ts.getParameters();
            ts.setParameters(basePrefs.buildUpon()
                    .setMaxVideoSize(popupW * 16 / 9, popupW).build());
            // Buffers between 15 and 30 s, needs 2 s to start and 3 s after a rebuffer, and
            // prioritises time over size thresholds.
            DefaultLoadControl lc = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(15000, 30000, 2000, 3000)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();
            ExoPlayer exo = new ExoPlayer.Builder(this, new WrappingRenderersFactory(this))
                    .setTrackSelector(ts)
                    .setLoadControl(lc)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(this)
                            .setDataSourceFactory(controller))
                    .build();
            exo.addListener(new StreamPlayerListener(this, exo));
            videoView.setPlayer(exo);
            videoView.setVisibility(View.VISIBLE);
            applySubtitleStyle();

            // A position kept from an earlier attempt wins; otherwise the request's resume seconds
            // are converted to ms.
            long startPos = lastPositionMs;
            if (startPos <= 0L) {
                startPos = request.resumeSeconds * 1000;
            }
            exo.setMediaItems(ImmutableList.of(item), 0, startPos);
            exo.prepare();
            exo.setPlayWhenReady(true);
            player = exo;
            sourceInfo = new Pair(direct.url, direct.headers);
            transport.setPlayer(exo);
            // The 5 s check is re-armed only for direct streams, after any earlier one is removed.
            mainHandler.removeCallbacks(sourceTimeout);
            mainHandler.postDelayed(sourceTimeout, 5000L);
        } else {
            ContentSource provider = source.embed;
            // A host-specific key saved under "host_" plus the provider's base URL overrides the
            // provider's own key.
            String key = getSharedPreferences("onyx_stream", MODE_PRIVATE)
                    .getString("host_" + provider.getBaseUrl(), null);
            if (key == null) {
                key = provider.getApiKey();
            }
            PlaybackRequest req = request;
            long resumeMs = lastPositionMs;
            // The embed URL carries the resume point in seconds. For example, a kept position of
            // 95,500 ms becomes 95.
            final EmbedCandidate candidate = provider.request(
                    PlaybackRequest.withResumeSeconds(req, resumeMs > 0L ? resumeMs / 1000 : req.resumeSeconds), key);
            // Cookies are refused for the page, and third-party cookies are off for this web view.
            CookieManager.getInstance().setAcceptCookie(false);
            WebView web = new WebView(this);
            web.setBackgroundColor(Color.BLACK);
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setDomStorageEnabled(true);
            web.getSettings().setMediaPlaybackRequiresUserGesture(false);
            web.getSettings().setAllowFileAccess(false);
            web.getSettings().setAllowContentAccess(false);
            // Multiple windows are supported but scripts cannot open them by themselves;
            // new-window requests go to the PopupBlockingChromeClient.
            web.getSettings().setSupportMultipleWindows(true);
            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // Page scripts reach PlayerJsBridge under the name "OnyxBridge".
            web.addJavascriptInterface(new PlayerJsBridge(this), "OnyxBridge");
            web.setWebChromeClient(new PopupBlockingChromeClient());
            web.setWebViewClient(new BridgeWebViewClient(candidate));
            CookieManager.getInstance().setAcceptThirdPartyCookies(web, false);
            // Index 1 puts the page above the video view and below the seek bar and overlay that
            // onCreate added.
            root.addView(web, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView = web;
            web.loadUrl(candidate.url);
        }
        mainHandler.removeCallbacks(timeoutTask);
        // Embed pages get twice as long as direct streams before the attempt timeout fires.
        mainHandler.postDelayed(timeoutTask, source.direct != null ? 7000L : 14000L);
        String format = String.format("%.2f", source.score);
        log("try " + (idx + 1) + "/" + sources.size() + " " + source.key + " " + source.label + " score=" + format);
    }

    /**
     * Clears both timeouts, then saves the player's position before releasing it, so the next
     * attempt resumes there.
     */
    public final void releasePlayer() {
        mainHandler.removeCallbacks(timeoutTask);
        mainHandler.removeCallbacks(sourceTimeout);
        ExoPlayer holder = player;
        if (holder != null) {
            // A zero position, for example from an attempt that never started, leaves the earlier
            // saved position in place.
            if (holder.getCurrentPosition() > 0) {
                lastPositionMs = holder.getCurrentPosition();
            }
            holder.release();
        }
        player = null;
        videoView.setPlayer(null);
        if (transport != null) {
            transport.setPlayer(null);
            transport.hideControls();
        }
        // The page is removed from the hierarchy before it is destroyed.
        if (webView != null) {
            root.removeView(webView);
            webView.destroy();
        }
        webView = null;
    }

    /**
     * Removes the panel and resets all three settings fields, so settingsPanel == null again means
     * no panel is open.
     */
    public final void closeSettings() {
        if (settingsScroll != null) {
            root.removeView(settingsScroll);
        }
        settingsScroll = null;
        settingsPanel = null;
        settingsPage = null;
    }

    /**
     * Builds the settings side panel for page, where null is the category list. Calling it with
     * null while a panel is open closes the panel, so the Menu key toggles it. Any other page
     * replaces the open panel.
     */
    public final void showSettings(String page) {
        if (settingsPanel != null) {
            closeSettings();
            if (page == null) {
                return;
            }
        }
        settingsPage = page;
        LinearLayout col = new LinearLayout(this);
        col.setOrientation(LinearLayout.VERTICAL);
        col.setBackgroundResource(R.drawable.panel_bg);
        col.setPadding(dp(8), dp(12), dp(8), dp(12));
        if (page == null) {
            addHeader(col, this, "PLAYBACK SETTINGS");
            // Subtitles, Playback and Picture are offered only with a direct player. An embed page
            // gets only Source, and only when more than one source exists.
            List categories = new ArrayList();
            if (player != null) {
                categories.add("Subtitles");
                ExoPlayer holder = player;
                ImmutableList<Tracks.Group> groups = holder.getCurrentTracks().getGroups();
                if (!groups.isEmpty()) {
                    // Audio tracks are counted across groups, as the Audio page lists them.
                    int audioTracks = 0;
                    Iterator<Tracks.Group> it = groups.iterator();
                    while (it.hasNext()) {
                        Tracks.Group group = it.next();
                        // Adds Audio once the running count of audio tracks passes one. For
                        // example, two audio groups with one track each give a count of 2.
                        if (group.getType() == C.TRACK_TYPE_AUDIO && (audioTracks += group.length) > 1) {
                            categories.add("Audio");
                            break;
                        }
                    }
                }
                categories.add("Playback");
                categories.add("Picture");
            }
            if (sources.size() > 1) {
                categories.add("Source");
            }
            Iterator it2 = categories.iterator();
            while (it2.hasNext()) {
                String cat = (String) it2.next();
                // Each category row opens its page through ActionFunction kind 0.
                addOption(this, col, cat + "  \u203a", false, new ActionFunction(this, 0, cat));
            }
        } else {
            String upperCase = page.toUpperCase(Locale.ROOT);
            addHeader(col, this, upperCase);
            // Sub-pages start with a header and a back row, which the empty-page check below
            // relies on.
            addOption(this, col, "\u2039  All settings", false, new MediaSourceFactory(1, this));
        }
        View focus = null;
        if ("Subtitles".equals(page)) {
            ExoPlayer subtitlePlayer = player;
            if (subtitlePlayer != null) {
                List options = SubtitlesKt.listSubtitleOptions(subtitlePlayer, OpenSubtitlesApi.getPreferredLanguage(this, request));
                if (!options.isEmpty()) {
                    // "Off" is checked only when no listed option is selected, and it then gets
                    // focus.
                    boolean noneAnySelected = true;
                    Iterator it3 = options.iterator();
                    while (it3.hasNext()) {
                        SubtitleOption option = (SubtitleOption) it3.next();
                        if (option.isSelected()) {
                            noneAnySelected = false;
                            break;
                        }
                    }
                    TextView off = addOption(this, col, "Off", noneAnySelected, new ActionFunction(this, 1, subtitlePlayer));
                    if (noneAnySelected) {
                        focus = off;
                    }
                    Iterator optionIterator = options.iterator();
                    while (optionIterator.hasNext()) {
                        SubtitleOption option = (SubtitleOption) optionIterator.next();
                        // Options from OpenSubtitlesApi get a marker appended to their label.
                        String label = option.getLabel() + (option.isFromOpenSubtitles() ? "  \u00b7  OpenSubtitles" : "");
                        TextView row = addOption(this, col, label, option.isSelected(),
                                new DeferredAction(this, subtitlePlayer, option, 0));
                        if (option.isSelected()) {
                            focus = row;
                        }
                    }
                }
            }
        }
        if ("Audio".equals(page)) {
            ExoPlayer audioPlayer = player;
            if (audioPlayer != null) {
                // Collects (group index, track index, label) for every supported audio track.
                List durationDesc = new ArrayList();
                Iterable groups = audioPlayer.getCurrentTracks().getGroups();
                int index = 0;
                for (Object element : groups) {
                    int nextIndex = index + 1;
                    Tracks.Group group = (Tracks.Group) element;
                    if (group.getType() == C.TRACK_TYPE_AUDIO) {
                        int t = 0;
                        int length = group.length;
                        while (t < length) {
                            int trackIndex = t;
                            if (group.isTrackSupported(trackIndex)) {
                                Format fmt = group.getTrackFormat(trackIndex);
                                String d = fmt.label;
                                // A blank label falls back to the language's display name, then to
                                // "Track n", where n is one more than the number of entries
                                // collected so far.
                                if (d == null || StringsKt.isBlank(d)) {
                                    String language = fmt.language;
                                    if (language == null) {
                                        language = "";
                                    }
                                    d = Locale.forLanguageTag(language).getDisplayLanguage();
                                    if (StringsKt.isBlank(d)) {
                                        d = "Track " + (durationDesc.size() + 1);
                                    }
                                }
                                // Six channels add "· 5.1" and eight add "· 7.1"; other counts add
                                // nothing.
                                String ch = fmt.channelCount == 6 ? "  \u00b7  5.1" : fmt.channelCount == 8 ? "  \u00b7  7.1" : "";
                                durationDesc.add(new Triple(Integer.valueOf(index), Integer.valueOf(trackIndex), d + ch));
                            }
                            t++;
                        }
                    }
                    index = nextIndex;
                }
                // A single track is not listed, so the page then shows its empty message.
                if (durationDesc.size() > 1) {
                    Iterator it6 = durationDesc.iterator();
                    while (it6.hasNext()) {
                        Triple triple = (Triple) it6.next();
                        int groupIndex = ((Number) triple.getFirst()).intValue();
                        int trackIndex = ((Number) triple.getSecond()).intValue();
                        String label2 = (String) triple.getThird();
                        // Group objects are fetched again by index to read the live selection
                        // state.
                        Tracks.Group grp = audioPlayer.getCurrentTracks().getGroups().get(groupIndex);
                        addOption(this, col, label2, grp.isTrackSelected(trackIndex),
                                new RowLoader(audioPlayer, trackIndex, grp, 2));
                    }
                }
            }
        }
        // Timing and size controls depend on listDefaultSubtitleOptions; timing shows only while
        // one of its options is selected.
        if ("Subtitles".equals(page)) {
            ExoPlayer timingPlayer = player;
            if (timingPlayer != null) {
                List timingOptions = SubtitlesKt.listDefaultSubtitleOptions(timingPlayer);
                boolean tAnySelected = false;
                Iterator it7 = timingOptions.iterator();
                while (it7.hasNext()) {
                    SubtitleOption option3 = (SubtitleOption) it7.next();
                    if (option3.isSelected()) {
                        tAnySelected = true;
                        break;
                    }
                }
                if (tAnySelected) {
                    addHeader(col, this, "SUBTITLE TIMING");
                    TextView timing = new TextView(this);
                    timing.setTextAppearance(R.style.TextAppearance_Ionx);
                    setOffsetLabel(timing);
                    timing.setGravity(Gravity.CENTER);
                    timing.setPadding(dp(14), dp(10), dp(14), dp(10));
                    timing.setFocusable(true);
                    timing.setBackgroundResource(R.drawable.option_row_bg);
                    timing.setContentDescription("Subtitle timing");
                    // Left and right keys on this row go to a SeekKeyListener, and clicks to
                    // RowClickListener kind 4.
                    timing.setOnKeyListener(new SeekKeyListener(this, timing));
                    timing.setOnClickListener(new RowClickListener(this, 4, timing));
                    col.addView(timing);
                }
                if (!SubtitlesKt.listDefaultSubtitleOptions(timingPlayer).isEmpty()) {
                    addHeader(col, this, "SUBTITLE SIZE");
                    // The stored size is an index into Small, Medium and Large, with Medium (1) as
                    // the default. applySubtitleStyle reads the same key.
                    int current = getSharedPreferences("onyx_stream_subs", MODE_PRIVATE).getInt("size", 1);
                    int sizeIndex = 0;
                    for (String s : CollectionsKt.listOf("Small", "Medium", "Large")) {
                        int nextSizeIndex = sizeIndex + 1;
                        addOption(this, col, s, sizeIndex == current, new StreamPlayerAction(this, sizeIndex, 0));
                        sizeIndex = nextSizeIndex;
                    }
                }
            }
        }
        if ("Playback".equals(page)) {
            ExoPlayer speedPlayer = player;
            if (speedPlayer != null) {
                addHeader(col, this, "SPEED");
                // A tolerance of 0.01 matches the player's float speed to a listed value.
                float speed = speedPlayer.getPlaybackParameters().speed;
                List<Float> speeds = CollectionsKt.listOf(0.75f, 1.0f, 1.25f, 1.5f);
                for (Float listedSpeed : speeds) {
                    float choice = listedSpeed.floatValue();
                    // Values other than 1.0 are labelled with Java's float text, such as "0.75x"
                    // or "1.5x".
                    addOption(this,
                            col,
                            choice == 1.0f ? "Normal" : choice + "x",
                            Math.abs(speed - choice) < 0.01f,
                            new PlaybackSpeedAction(speedPlayer, choice));
                }
            }
        }
        if ("Picture".equals(page) && player != null) {
            for (Pair opt : CollectionsKt.listOf(TuplesKt.to("Fit", AspectRatioFrameLayout.RESIZE_MODE_FIT), TuplesKt.to("Fill", AspectRatioFrameLayout.RESIZE_MODE_FILL), TuplesKt.to("Zoom", AspectRatioFrameLayout.RESIZE_MODE_ZOOM))) {
                String name = (String) opt.getFirst();
                int i = ((Number) opt.getSecond()).intValue();
                // The checked row is the one whose mode equals the video view's current resize
                // mode.
                addOption(this, col, name, videoView.getResizeMode() == i, new StreamPlayerAction(this, i, 1));
            }
        }
        if ("Source".equals(page) && sources.size() > 1) {
            int index3 = 0;
            for (Object element : sources) {
                int nextIndex3 = index3 + 1;
                RankedSource src = (RankedSource) element;
                // Rows are numbered from 1, for example "Source 2 · label". The current attempt is
                // checked and gets focus if nothing else has.
                TextView row2 = addOption(this, col, "Source " + nextIndex3 + "  \u00b7  " + src.getLabel(),
                        index3 == currentIndex, new StreamPlayerAction(index3, this));
                if (focus == null && index3 == currentIndex) {
                    focus = row2;
                }
                index3 = nextIndex3;
            }
        }
        // Exactly two children means only the header and the back row were added, so a message
        // explains why the page is empty.
        if (page != null && col.getChildCount() == 2) {
            TextView empty = new TextView(this);
            empty.setTextAppearance(R.style.TextAppearance_Ionx_LabelMedium);
            empty.setText("Audio".equals(page) ? "No alternate audio tracks" : "Subtitles".equals(page) ? "No subtitles available for this source" : "No options for this source");
            empty.setPadding(dp(14), dp(12), dp(14), dp(18));
            col.addView(empty);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(col);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setFillViewport(false);
        scroll.setClipToPadding(false);
        // Screen height minus 96 dp is passed to the scroll runnable.
        int maxHeight = getResources().getDisplayMetrics().heightPixels - dp(96);
        // The panel is 340 dp wide, centred vertically at the end edge with 48 dp margins.
        FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(dp(340), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        wrapParams.setMarginEnd(dp(48));
        wrapParams.topMargin = dp(48);
        wrapParams.bottomMargin = dp(48);
        root.addView(scroll, wrapParams);
        scroll.post(new ScrollToPositionRunnable(maxHeight, 0, scroll));
        settingsPanel = col;
        settingsScroll = scroll;
        if (focus == null) {
            // Child 1 is the first row after the header: the first category or the "All settings"
            // row.
            focus = col.getChildAt(1);
        }
        if (focus != null) {
            focus.requestFocus();
        }
    }

    /**
     * Records a failure for the current source, mirroring the success update. For example, ok 2.7
     * becomes 2.295 and fail 0.85 becomes 1.7225. It then tries the next index, which shows the
     * final message once the list is exhausted.
     */
    public final void nextSource() {
        RankedSource cur = currentSource;
        if (cur != null) {
            String key = cur.key;
            SharedPreferences h = getSharedPreferences("onyx_stream_health", MODE_PRIVATE);
            h.edit().putFloat("fail_" + key, h.getFloat("fail_" + key, 0.0f) * 0.85f + 1.0f)
                    .putFloat("ok_" + key, h.getFloat("ok_" + key, 0.0f) * 0.85f).apply();
        }
        playSource(currentIndex + 1);
    }

    /**
     * Picks the first segment, in list order, that ms lies inside, skipping credits, kinds in
     * skippedKinds and segments without an end. The button is shown only until 1.5 s before the
     * end. For example, a segment from 30,000 to 90,000 qualifies at ms 88,000 but not at 89,000.
     */
    public final void updateSkipSegment(long ms) {
        Segment target = null;
        Iterator it = segments.iterator();
        while (it.hasNext()) {
            Segment s = (Segment) it.next();
            if ("credits".equals(s.kind) || skippedKinds.contains(s.kind) || ms < s.startMs) {
                continue;
            }
            Long t = s.endMs;
            if (t != null && ms < t.longValue() - 1500) {
                target = s;
                break;
            }
        }
        Segment target2 = target;
        // An unchanged target returns early, so the button is not rebuilt on every position
        // update.
        if (target2 == null ? currentSegment == null : target2.equals(currentSegment)) {
            return;
        }
        currentSegment = target2;
        TextView old = skipButton;
        if (old != null) {
            // The old button fades over 160 ms before SeasonListUpdate kind 1 runs with it.
            old.animate().alpha(0.0f).setDuration(160L).withEndAction(
                    new SeasonListUpdate(this, 1, old)).start();
        }
        skipButton = null;
        // No button is added while the settings panel or the picker is open.
        if (target2 == null || settingsPanel != null || pickerPanel != null) {
            return;
        }
        TextView btn = new TextView(this);
        btn.setTextAppearance(R.style.TextAppearance_Ionx);
        btn.setText("recap".equals(target2.kind) ? "Skip Recap" : "Skip Intro");
        btn.setFocusable(true);
        btn.setBackgroundResource(R.drawable.group_row_bg);
        btn.setPadding(dp(22), dp(12), dp(22), dp(12));
        // The button is focused on creation and runs RowClickListener kind 3 with the segment when
        // clicked.
        btn.setOnClickListener(new RowClickListener(this, 3, target2));
        FrameLayout.LayoutParams relParams = new FrameLayout.LayoutParams(
                -2, -2, Gravity.BOTTOM | Gravity.END);
        relParams.setMarginEnd(dp(48));
        relParams.bottomMargin = dp(56);
        root.addView(btn, relParams);
        btn.setAlpha(0.0f);
        btn.animate().alpha(1.0f).setDuration(220L).start();
        btn.requestFocus();
        skipButton = btn;
    }

    /**
     * Runs the fetch at most once, and only for TV requests.
     */
    public final void requestSeasonList() {
        if (!seasonListRequested) {
            if (request.type == MediaType.TV) {
                seasonListRequested = true;
                executor.execute(new StreamTask(1, this));
            }
        }
    }

    /**
     * Replaces this screen with a new instance for nextEpisode, copying the intent extras and
     * overriding season, episode, resume and subtitle line.
     */
    public final void playNextEpisode() {
        TmdbEpisode next = nextEpisode;
        if (next == null) {
            return;
        }
        LinearLayout picker = pickerPanel;
        if (picker != null) {
            root.removeView(picker);
        }
        pickerPanel = null;
        nextEpisode = null;
        releasePlayer();
        // Called with 1 and 1 for the current request before leaving.
        PlaybackUtils.saveProgress(this, request, 1L, 1L);
        startActivity(new Intent(this, StreamPlayerActivity.class)
                .putExtras(getIntent())
                .putExtra("season", next.season)
                .putExtra("episode", next.number)
                .putExtra("resume", 0L)
                .putExtra("subtitle", "S" + next.season + " E" + next.number + "  \u00b7  " + next.name));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Seeks by changing the page's first video element directly. Without one, it posts a seekBy
     * message to the first iframe with any target origin.
     */
    public final void seekBy(int seconds) {
        if (webView != null) {
            webView.evaluateJavascript("(function(){" + "var v=document.querySelector('video');if(v){v.currentTime+=" + seconds + ";return;}" + "var f=document.querySelector('iframe');if(f)f.contentWindow.postMessage({action:'seekBy',seconds:" + seconds + "},'*');})()", null);
        }
    }

    /**
     * Handles key-down events only. Back and Menu are handled first; then the seek bar gets keys
     * while a player runs with no panel open, and an embed page gets media keys.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            int code = e.getKeyCode();
            if (code != KeyEvent.KEYCODE_BACK) {
                // Menu opens the category list, or closes an open panel.
                if (code == KeyEvent.KEYCODE_MENU) {
                    showSettings(null);
                    return true;
                }
            } else {
                // Back on a sub-page returns to the category list; on the list, it closes the
                // panel.
                if (settingsPanel != null) {
                    String page = settingsPage;
                    closeSettings();
                    if (page != null) {
                        showSettings(null);
                    }
                    return true;
                }
                // Back with the picker open closes it and marks the key as consumed.
                LinearLayout panel = pickerPanel;
                if (panel != null) {
                    backConsumed = true;
                    if (panel != null) {
                        root.removeView(panel);
                    }
                    pickerPanel = null;
                    return true;
                }
            }
            // Keys reach the seek bar only when a player exists and no panel is open.
            if (player != null && settingsPanel == null && pickerPanel == null) {
                View skip = skipButton;
                boolean skipFocused = skip != null && skip.hasFocus();
                boolean selectKey = e.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || e.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                // a focused skip button handles the select key itself
                if (!skipFocused || !selectKey) {
                    if (transport.handleKeyEvent(e)) {
                        return true;
                    }
                }
            }
            // Left, right, rewind and fast forward seek the page by 10 s. Play/pause and the
            // centre key toggle playback. Other keys go to the default dispatch.
            if (webView != null && settingsPanel == null) {
                int mediaCode = e.getKeyCode();
                if (mediaCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    if (mediaCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                        seekBy(-10);
                        return true;
                    }
                    if (mediaCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                        seekBy(10);
                        return true;
                    }
                    switch (mediaCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            seekBy(-10);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            seekBy(10);
                            return true;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            break;
                        default:
                            return super.dispatchKeyEvent(e);
                    }
                }
                // Toggles the first video element, or posts a play message to the first iframe.
                if (webView != null) {
                    webView.evaluateJavascript("\n(function(){ var v=document.querySelector('video'); if(v){ v.paused?v.play():v.pause(); return; }\n var f=document.querySelector('iframe'); if(f){ f.contentWindow.postMessage({action:'play'},'*'); } })()", null);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(e);
    }

    /**
     * Pauses the page and stops the player. onResume only resumes the page, so a direct stream
     * stays paused until something starts it again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Marks the attempt done and drops the current source before releasing, so late callbacks
     * record neither success nor failure. It then clears pending work and interrupts the executor.
     */
    @Override
    public final void onDestroy() {
        attemptDone = true;
        currentSource = null;
        releasePlayer();
        if (transport != null) {
            transport.handler.removeCallbacksAndMessages(null);
            transport.releasePreviewPlayer();
        }
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Applies the fixed caption style and the stored size, ignoring any sizes and styles the
     * subtitle files carry.
     */
    public final void applySubtitleStyle() {
        SubtitleView sv = videoView.getSubtitleView();
        if (sv == null) {
            return;
        }
        int size = getSharedPreferences("onyx_stream_subs", MODE_PRIVATE).getInt("size", 1);
        sv.setApplyEmbeddedStyles(false);
        sv.setApplyEmbeddedFontSizes(false);
        sv.setStyle(new CaptionStyleCompat(Color.WHITE, -1728053248, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.BLACK, ResourcesCompat.getFont(this, R.font.figtree_regular)));
        // Sizes are fractions of the view height: 0.042, 0.052 and 0.064. Stored indexes are
        // clamped to 0–2, so a value of 5 uses 0.064.
        sv.setFractionalTextSize(CollectionsKt.listOf(0.042f, 0.052f, 0.064f).get(RangesKt.coerceIn(size, 0, 2)).floatValue());
        sv.setBottomPaddingFraction(0.08f);
    }
}

/*
 * Shows the detail screen for one movie or series. onCreate reads the title from intent extras
 * into detail, saves it as JSON in a recent-titles preferences store, fills the hero image and
 * text views, then branches by type. Movies get play or resume buttons from the saved resume
 * position plus a provider prefetch. Series show an episode list and hand loading to background
 * threads. selectSeason, startPlayer and buildEpisodeRequest all read detail, so they depend on
 * onCreate having run first, and onResume refreshes the buttons or reloads the current season each
 * time the screen returns.
 */
package com.velsafen.player.stream;

import app.stream.ClickHandler;
import app.stream.DispatchTask;
import app.stream.TmdbEpisode;
import app.stream.MediaSummary;
import app.stream.MediaType;
import app.stream.NextEpisodeLoader;
import app.stream.PlaybackRequest;
import app.stream.StreamClickListener;
import app.stream.StreamProviders;
import app.stream.TitleLoader;

import androidx.fragment.app.FragmentActivity;

import app.net.ViewUtils;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.text.StringsKt;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.PlaybackUtils;

import ui.binding.PlayerBinding;

public final class StreamDetailActivity extends FragmentActivity {
    public static final int REQUEST_NONE = 0;
    public PlayerBinding binding;
    public MediaSummary detail;
    public PlaybackRequest playbackRequest;
    /**
     * Season list for a series. It starts empty, onResume reloads episodes only once it is
     * non-empty, and its size is the total shown in the season button text.
     */
    public List seasons;
    /**
     * Season being shown, starting at 1. selectSeason overwrites it, and onResume passes it back
     * in to reload the same season.
     */
    public int currentSeason;
    /**
     * Counter bumped by each selectSeason call. The value at the time of a call goes to that
     * call's loader as a token, so a result carrying an older token can be told apart from the
     * latest request.
     */
    public int loadGeneration;
    public final Handler handler;
    public final DispatchTask delayedTask;

    public StreamDetailActivity() {
        this.seasons = CollectionsKt.emptyList();
        this.currentSeason = 1;
        // Bound to the main looper, so anything posted to it runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.delayedTask = new DispatchTask(0, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerBinding binding = PlayerBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.rootView);

        // These keys match the ones written by createStreamDetailIntent. A missing tmdb id
        // defaults to 0, which later skips the related-titles load, and a missing tv flag means
        // movie.
        final int tmdb = getIntent().getIntExtra("tmdb", 0);
        final MediaType type = getIntent().getBooleanExtra("tv", false) ? MediaType.TV : MediaType.MOVIE;
        String name = getIntent().getStringExtra("name");
        // Null strings become "" so the later isBlank checks and the JSON record never see null.
        if (name == null) {
            name = "";
        }
        String year = getIntent().getStringExtra("year");
        if (year == null) {
            year = "";
        }
        String overview = getIntent().getStringExtra("overview");
        if (overview == null) {
            overview = "";
        }
        String poster = getIntent().getStringExtra("poster");
        String backdrop = getIntent().getStringExtra("backdrop");
        double rating = getIntent().getDoubleExtra("rating", 0.0d);
        MediaSummary mediaSummary = new MediaSummary(tmdb, type, name, year, overview, poster, backdrop, rating);
        this.detail = mediaSummary;
        SharedPreferences prefs = getSharedPreferences("onyx_stream_recent", Context.MODE_PRIVATE);
        JSONObject json;
        try {
            // Null images are stored as empty strings, so the saved record always has every key.
            json = new JSONObject().put("id", tmdb).put("type", type.name())
                    .put("name", name).put("year", year).put("overview", overview)
                    .put("poster", poster != null ? poster : "")
                    .put("backdrop", backdrop != null ? backdrop : "")
                    .put("rating", rating);
        } catch (JSONException e) {
            // JSONObject.put declares the checked JSONException, and sneakyThrow passes it on
            // unchanged instead of wrapping it.
            throw sneakyThrow(e);
        }
        // The key is built from the type and the id, so reopening the same title overwrites its
        // entry instead of adding a second one.
        prefs.edit().putString(type + "_" + tmdb, json.toString()).apply();

        PlayerBinding ui = this.binding;
        if (ui == null) {
            // binding and detail are checked before each use and throw
            // UninitializedPropertyAccessException if unset. onCreate assigns both first, so these
            // checks pass here, but any method reached before onCreate would fail at them.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView backdropView = ui.imageView;
        MediaSummary summary = this.detail;
        if (summary == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        // Prefers the wide backdrop and falls back to the poster when there is none.
        String heroImage = summary.backdrop != null ? summary.backdrop : summary.poster;
        ImageLoader imageLoader = Coil.imageLoader(backdropView.getContext());
        ImageRequest.Builder request = new ImageRequest.Builder(backdropView.getContext());
        request.data(heroImage);
        request.target(backdropView);
        // Asks for a 200 by 200 pixel decode size rather than the full-resolution image.
        request.size(200);
        imageLoader.enqueue(request.build());

        PlayerBinding ui2 = this.binding;
        if (ui2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MediaSummary summary2 = this.detail;
        if (summary2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        String category = summary2.type == MediaType.TV ? "MOVIES & TV  /  SERIES" : "MOVIES & TV  /  MOVIE";
        ui2.itemSubtitle.setText(category);
        PlayerBinding ui3 = this.binding;
        if (ui3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MediaSummary summary3 = this.detail;
        if (summary3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        ui3.itemDescription.setText(summary3.name);
        PlayerBinding ui4 = this.binding;
        if (ui4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MediaSummary summary4 = this.detail;
        if (summary4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        String yearStr = summary4.year;
        // A blank year becomes null so that filterNotNull drops it from the meta line.
        if (StringsKt.isBlank(yearStr)) {
            yearStr = null;
        }
        MediaSummary summary5 = this.detail;
        if (summary5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        String typeLabel = summary5.type == MediaType.TV ? "Series" : "Movie";
        double titleRating = summary5.rating;
        // Only a positive rating is shown. For example, 7.84 becomes "★ 7.8", while 0 becomes null
        // and is dropped.
        String ratingStr = titleRating > 0.0d ? String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{Double.valueOf(titleRating)}, 1)) : null;
        // Joins the non-null parts with a spaced dot and no limit. For example, year "2019", a
        // series and rating 7.84 give "2019   ·   Series   ·   ★ 7.8"; with a blank year this
        // becomes "Series   ·   ★ 7.8".
        String meta = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{yearStr, typeLabel, ratingStr}), "   \u00b7   ", "", "", -1, "...", null);
        ui4.programTitle.setText(meta);
        PlayerBinding ui5 = this.binding;
        if (ui5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MediaSummary summary6 = this.detail;
        if (summary6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        String overviewVal = summary6.overview;
        if (StringsKt.isBlank(overviewVal)) {
            overviewVal = "No summary available";
        }
        ui5.programTime.setText(overviewVal);

        PlayerBinding ui6 = this.binding;
        if (ui6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Start over stays hidden by default, and updateMovieButtons shows it only for a movie
        // with saved progress.
        ui6.firstButton.setVisibility(View.GONE);
        MediaSummary summary7 = this.detail;
        if (summary7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        // Related titles load on a started, non-daemon thread named "title-related", and only for
        // a positive id, so the 0 default from a missing extra skips it.
        if (summary7.id > 0) {
            ThreadsKt.thread(true, false, null, "title-related", -1, new TitleLoader(this, 0));
        }
        MediaSummary summary8 = this.detail;
        if (summary8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        if (summary8.type == MediaType.MOVIE) {
            // The prefetch uses the same movie request shape, with season and episode 0, that
            // updateMovieButtons uses for the resume lookup.
            updateMovieButtons();
            StreamProviders.prefetchAll(this, new PlaybackRequest(summary8.id, MediaType.MOVIE, 0, 0, 60));
        } else {
            PlayerBinding ui7 = this.binding;
            if (ui7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // For a series, the play button stays disabled and the season picker stays hidden
            // while episodes load on the background thread started below.
            ui7.secondButton.setText("Loading episodes");
            PlayerBinding ui8 = this.binding;
            if (ui8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ui8.secondButton.setEnabled(false);
            PlayerBinding ui9 = this.binding;
            if (ui9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ui9.actionButton.setVisibility(View.GONE);
            PlayerBinding ui10 = this.binding;
            if (ui10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            ui10.programList.setLayoutManager(layoutManager);
            PlayerBinding ui11 = this.binding;
            if (ui11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ui11.programList.setVisibility(View.VISIBLE);
            PlayerBinding ui12 = this.binding;
            if (ui12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ui12.detailsLayout.setVisibility(View.VISIBLE);
            ThreadsKt.thread(true, false, null, null, -1, new TitleLoader(this, 1));
        }
    }

    /** The intent that opens this screen for a TMDB title. */
    public static Intent createStreamDetailIntent(Context context, MediaSummary item) {
        // These extra keys must stay in step with those read in onCreate. Renaming one on a single
        // side makes that value fall back to its default there.
        return new Intent(context, StreamDetailActivity.class)
                .putExtra("tmdb", item.id)
                .putExtra("tv", item.type == MediaType.TV)
                .putExtra("name", item.name)
                .putExtra("year", item.year)
                .putExtra("overview", item.overview)
                .putExtra("poster", item.poster)
                .putExtra("backdrop", item.backdrop)
                .putExtra("rating", item.rating);
    }

    /**
     * Builds a TV request for the current series, using the episode's own season and number.
     */
    public final PlaybackRequest buildEpisodeRequest(TmdbEpisode episode) {
        MediaSummary summary = this.detail;
        if (summary == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        return new PlaybackRequest(summary.id, MediaType.TV, episode.season, episode.number, 48);
    }

    public final void selectSeason(int season) {
        this.currentSeason = season;
        // Incrementing before capturing gives this call a token of its own, while a loader started
        // by an earlier call still holds a smaller value.
        this.loadGeneration++;
        int token = this.loadGeneration;
        SharedPreferences prefs = getSharedPreferences("onyx_stream", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        MediaSummary summary = this.detail;
        if (summary == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        // The chosen season is saved per series id in a separate preferences store from the
        // recent-titles list.
        edit.putInt("season_" + summary.id, season).apply();
        PlayerBinding ui = this.binding;
        if (ui == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // For example, season 2 of a five-season list reads "Season 2 / 5"; before seasons arrive
        // it would read "Season 1 / 0".
        String text = "Season " + this.currentSeason + " / " + this.seasons.size();
        ui.actionButton.setText(text);
        // The episode loader runs on an unnamed, non-daemon thread with the season and the token
        // captured above.
        ThreadsKt.thread(true, false, null, null, -1, new NextEpisodeLoader(this, season, token));
    }

    /**
     * Opens the player with this title's id, type and name, the given season, episode and resume
     * value, and a subtitle built from the type.
     */
    public final void startPlayer(String episodeTitle, int season, int episode, long resume) {
        Intent intent = new Intent(this, StreamPlayerActivity.class);
        MediaSummary summary = this.detail;
        if (summary == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        Intent putExtra = intent.putExtra("tmdb", summary.id);
        MediaSummary summary2 = this.detail;
        if (summary2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        Intent putExtra2 = putExtra.putExtra("tv", summary2.type == MediaType.TV)
            .putExtra("season", season).putExtra("episode", episode)
            .putExtra("resume", resume);
        MediaSummary summary3 = this.detail;
        if (summary3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        Intent putExtra3 = putExtra2.putExtra("title", summary3.name);
        MediaSummary summary4 = this.detail;
        if (summary4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        Intent putExtra4 = putExtra3.putExtra("backdrop", summary4.backdrop);
        MediaSummary summary5 = this.detail;
        if (summary5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        // For a series, season 2 episode 5 titled Pilot gives "S2 E5  ·  Pilot", and a null title
        // gives "S2 E5". A movie uses its year, which may be empty.
        String subtitle = summary5.type == MediaType.TV
            ? "S" + season + " E" + episode + (episodeTitle == null ? "" : "  \u00b7  ".concat(episodeTitle))
            : summary5.year;
        startActivity(putExtra4.putExtra("subtitle", subtitle));
    }

    /**
     * Reads the saved resume position for this movie and sets both buttons from it. It is called
     * from onCreate and again from onResume, so returning from the player shows the latest
     * position.
     */
    public final void updateMovieButtons() {
        MediaSummary summary = this.detail;
        if (summary == null) {
            Intrinsics.throwUninitializedPropertyAccessException("detail");
            throw null;
        }
        long resume = PlaybackUtils.loadResumeSeconds(this, new PlaybackRequest(summary.id, MediaType.MOVIE, 0, 0, 60));
        PlayerBinding ui = this.binding;
        if (ui == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Only progress over 60 seconds counts as resumable. At 61 the button shows Resume with
        // the formatted time and Start over appears; at 60 or less it shows Play and Start over
        // stays hidden.
        ui.secondButton.setText(resume > 60 ? "Resume  " + ViewUtils.formatDuration((int) resume) : "Play");
        PlayerBinding ui2 = this.binding;
        if (ui2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The listener receives the resume value read now, so it stays fixed until the next
        // refresh.
        ui2.secondButton.setOnClickListener(new StreamClickListener(this, resume));
        PlayerBinding ui3 = this.binding;
        if (ui3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ui3.firstButton.setVisibility(resume > 60 ? View.VISIBLE : View.GONE);
        PlayerBinding ui4 = this.binding;
        if (ui4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ui4.firstButton.setText("Start over");
        PlayerBinding ui5 = this.binding;
        if (ui5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ui5.firstButton.setOnClickListener(new ClickHandler(0, this));
        PlayerBinding ui6 = this.binding;
        if (ui6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Focus goes back to the main play button after each refresh.
        ui6.secondButton.requestFocus();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MediaSummary summary = this.detail;
        // A null detail falls through to the series branch, where an empty season list returns
        // without doing anything.
        if (summary != null && summary.type == MediaType.MOVIE) {
            updateMovieButtons();
        } else {
            if (this.seasons.isEmpty()) {
                return;
            }
            // Reselecting the current season reloads its episodes under a fresh token, so the
            // result of any load still running from before carries an outdated token.
            selectSeason(this.currentSeason);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), since the
        // method never returns normally.
        throw (T) thrown;
    }
}

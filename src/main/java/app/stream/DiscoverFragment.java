/*
 * Builds a vertically scrolling Discover screen of horizontal poster rows for a hub, movie or TV
 * mode, which it reads from the fragment arguments. onCreateView creates the API client and a
 * column with a two-line header. onViewCreated then either shows a notice when no API key is set
 * or hands loading to a background RowLoader tagged with a request id. onResume rebuilds a
 * Continue watching row from the resume and recent preferences. addPosterRow is the shared path
 * that turns MediaSummary lists into rows and records each item in itemsByKey, which the row click
 * handler reads back; onDestroyView bumps the counters and drops view references.
 */
package app.stream;

import app.tv.ui.PosterAdapter;

import android.content.Context;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velsafen.player.R;
import com.velsafen.player.data.PosterRow;
import com.velsafen.player.ui.TvRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DiscoverFragment extends androidx.fragment.app.Fragment {
    /**
     * Each entry pairs a numeric genre id with the label shown for it; both lists are fixed once,
     * when the class loads.
     */
    public static final List MOVIE_GENRES;
    public static final List TV_GENRES;
    /**
     * Root container of all rows; it stays null until onCreateView runs, and every reader here
     * throws an uninitialized-property error if it is used before then.
     */
    public LinearLayout column;
    /**
     * The current Continue watching row, kept so that onResume can remove it before adding a fresh
     * one; null when no such row is shown.
     */
    public LinearLayout continueRow;
    /**
     * Bumped together with refreshCount each time the view is destroyed.
     */
    public int generation;
    /**
     * Maps type:id keys to the summaries shown in rows. addPosterRow fills it and onDestroyView
     * clears it, so a click on a row from a destroyed view finds nothing.
     */
    public final HashMap<String, MediaSummary> itemsByKey = new HashMap<>();
    /**
     * When non-null, the Continue watching row is inserted one position lower; onDestroyView
     * clears it.
     */
    public View resumeRowView;
    public TmdbApi tmdb;
    /**
     * volatile so that a value written on the main thread is visible to the loader thread, which
     * is handed a copy of it as its request id.
     */
    public volatile int refreshCount;

    static {
        MOVIE_GENRES = CollectionsKt.listOf(new Pair[]{
                new Pair(28, "Action"),
                new Pair(35, "Comedy"),
                new Pair(18, "Drama"),
                new Pair(53, "Thrillers"),
                new Pair(27, "Horror"),
                new Pair(878, "Science fiction"),
                new Pair(16, "Animation"),
                new Pair(10751, "Family"),
                new Pair(10749, "Romance"),
                new Pair(99, "Documentaries")
        });
        TV_GENRES = CollectionsKt.listOf(new Pair[]{
                new Pair(80, "Crime"),
                new Pair(18, "Drama"),
                new Pair(35, "Comedy"),
                new Pair(10765, "Sci-fi & fantasy"),
                new Pair(10759, "Action & adventure"),
                new Pair(9648, "Mystery"),
                new Pair(16, "Animation"),
                new Pair(10764, "Reality"),
                new Pair(99, "Documentaries"),
                new Pair(10762, "Kids")
        });
    }

    // The fragment's view and inflater as the row tasks read them.
    public View activeView;
    public LayoutInflater inflater;

    /** A Discover screen for the given mode; the mode travels in the argument "mode". */
    public static DiscoverFragment newInstance(DiscoverMode mode) {
        // The enum's name() is stored so that getMode can map it back with valueOf.
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode.name());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Centres the column and appends a title line with a message line below it; onViewCreated uses
     * this as the notice when no API key is set. The message's 16 top padding is in raw pixels,
     * not scaled by density.
     */
    public final void addSectionHeader(String title, String message) {
        LinearLayout linearLayout = this.column;
        TextView view;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            linearLayout = null;
        }
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout linearLayout2 = this.column;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            linearLayout2 = null;
        }
        {
            TextView view1 = new TextView(requireContext());
            view1.setTextAppearance(R.style.TextAppearance_Ionx_TitleMedium);
            view1.setText(title);
            view1.setGravity(Gravity.CENTER);
            view = view1;
        }
        linearLayout2.addView(view);
        LinearLayout linearLayout3 = this.column;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            linearLayout3 = null;
        }
        {
            TextView view1 = new TextView(requireContext());
            view1.setTextAppearance(R.style.TextAppearance_Ionx_LabelMedium);
            view1.setText(message);
            view1.setGravity(Gravity.CENTER);
            view1.setPadding(0, 16, 0, 0);
            view = view1;
        }
        linearLayout3.addView(view);
    }

    /**
     * Maps the mode argument back to a DiscoverMode. Any throwable from valueOf is caught, so
     * missing arguments, a missing key or a name matching no constant all fall back to HUB.
     */
    public final DiscoverMode getMode() {
        Object mode;
        try {
            BaseBundle bundle = getArguments();
            String string = bundle != null ? bundle.getString("mode") : null;
            mode = DiscoverMode.valueOf(string != null ? string : "");
        } catch (Throwable th) {
            mode = ResultKt.createFailure(th);
        }
        DiscoverMode defaultMode = DiscoverMode.HUB;
        return (DiscoverMode) (mode instanceof Result.Failure ? defaultMode : mode);
    }

    /**
     * Inflates a titled horizontal row of posters and inserts it into the column at index, or
     * appends it when index is negative. It returns the row's root so the caller can remove it
     * later, as onResume does with continueRow.
     */
    public final LinearLayout addPosterRow(int index, String title, List items) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null) {
            inflater = getLayoutInflater();
        }
        LinearLayout linearLayout = this.column;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            linearLayout = null;
        }
        com.velsafen.player.databinding.RowSectionBinding binding = com.velsafen.player.databinding.RowSectionBinding.inflate(inflater, linearLayout);
        ((TextView) binding.titleView).setText(title);
        SwitchLambda onRowClick = new SwitchLambda(0, this);
        PosterAdapter adapter = new PosterAdapter(onRowClick, 0, 6);
        requireContext();
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        TvRecyclerView recyclerView = (TvRecyclerView) binding.recyclerView;
        recyclerView.setLayoutManager(manager);
        recyclerView.setExitUp(true);
        recyclerView.setExitDown(true);
        recyclerView.setAdapter(adapter);
        Iterable iterable = items;
        // One PosterRow is built per summary, in the order of items.
        ArrayList rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (MediaSummary summary : (Iterable<MediaSummary>) iterable) {
            // The key is the type and id joined by a colon. SwitchLambda case 0 looks itemsByKey
            // up by the clicked row's getKind(), so this key must reach the row unchanged. A later
            // summary with the same type and id overwrites the earlier map entry.
            String key = summary.type + ":" + summary.id;
            this.itemsByKey.put(key, summary);
            String poster = summary.poster;
            // A missing poster becomes an empty string rather than null.
            if (poster == null) {
                poster = "";
            }
            rows.add(new PosterRow(summary.id, summary.name, poster, false, null, null, key));
        }
        adapter.appendItems(rows, false);
        LinearLayout root = (LinearLayout) binding.root;
        LinearLayout linearLayout2 = this.column;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            linearLayout2 = null;
        }
        if (index >= 0) {
            linearLayout2.addView(root, index);
        } else {
            linearLayout2.addView(root);
        }
        return root;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Order matters here: tmdb must exist before onViewCreated and onResume read it, and
        // column must be set before the ScrollView wraps it.
        this.tmdb = new TmdbApi(requireContext());
        this.inflater = layoutInflater;
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setClipChildren(false);
        // Paddings are given in dp and scaled by display density; at density 2.0 the 56 dp side
        // padding becomes 112 px and the 32 dp bottom padding becomes 64 px.
        float density = linearLayout.getResources().getDisplayMetrics().density;
        linearLayout.setPadding(0, (int) (20 * density), 0, (int) (32 * density));
        int sidePadding = (int) (56 * density);
        TextView view = new TextView(requireContext());
        view.setText("MOVIES & TV");
        view.setTextColor(Color.parseColor("#99FFFFFF"));
        view.setTextSize(14.0f);
        view.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.figtree_regular));
        view.setPadding(sidePadding, 0, 0, 0);
        linearLayout.addView(view);
        TextView view2 = new TextView(requireContext());
        // The title follows the mode's ordinal: 0 shows Discover, 1 shows Movies and 2 shows TV
        // Shows; any further constant throws.
        int ordinal = getMode().ordinal();
        String title = "Discover";
        if (ordinal == 0) {
            title = "Discover";
        } else if (ordinal == 1) {
            title = "Movies";
        } else {
            if (ordinal != 2) {
                throw new NoWhenBranchMatchedException();
            }
            title = "TV Shows";
        }
        view2.setText(title);
        view2.setTextColor(Color.parseColor("#FFFFFF"));
        view2.setTextSize(38.0f);
        view2.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.figtree_semibold));
        view2.setPadding(sidePadding, (int) (4 * density), 0, (int) (16 * density));
        linearLayout.addView(view2);
        this.column = linearLayout;
        ScrollView view3 = new ScrollView(requireContext());
        // fillViewport lets a short column stretch to the screen height, and clipChildren false on
        // both views lets children draw beyond their bounds.
        view3.setFillViewport(true);
        view3.setClipChildren(false);
        LinearLayout linearLayout2 = this.column;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            linearLayout2 = null;
        }
        view3.addView(linearLayout2);
        return view3;
    }

    @Override
    public final void onDestroyView() {
        // Incrementing refreshCount means the requestId captured in onViewCreated no longer equals
        // it. The view references and the key map are dropped before the view is torn down.
        this.refreshCount++;
        this.generation++;
        this.resumeRowView = null;
        this.continueRow = null;
        this.activeView = null;
        this.itemsByKey.clear();
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without an API key, no Continue watching row is built and any existing one is left in
        // place.
        TmdbApi tmdbApi = this.tmdb;
        if (tmdbApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tmdb");
            tmdbApi = null;
        }
        if (!tmdbApi.hasApiKey()) {
            return;
        }
        Context context = requireContext();
        // newest resume timestamp per title
        HashMap<String, Long> latest = new HashMap<>();
        // Each resume entry's key holds a title key followed by further underscore segments, and
        // its value holds pipe-separated fields. Keys starting with off_ and values that are not
        // strings are skipped.
        Map<String, ?> all = context.getSharedPreferences("onyx_stream_resume", 0).getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (!StringsKt.startsWith(key, "off_", false) && value instanceof String) {
                List parts = StringsKt.split((CharSequence) value, new char[]{'|'}, false, 0);
                // Field 0 is the progress; a missing or unparsable field counts as 0, so the next
                // test drops the entry.
                String progressText = (String) CollectionsKt.getOrNull(parts, 0);
                long timestamp = 0L;
                Long parsedProgress;
                long progress;
                if (progressText != null && (parsedProgress = StringsKt.toLongOrNull(progressText)) != null) {
                    progress = parsedProgress;
                } else {
                    progress = 0L;
                }
                // Only entries with progress above 60 count. Field 2 is the timestamp, which
                // defaults to 0 when it is absent or not a number.
                if (progress > 60L) {
                    String timestampText = (String) CollectionsKt.getOrNull(parts, 2);
                    if (timestampText != null) {
                        Long parsedTimestamp = StringsKt.toLongOrNull(timestampText);
                        if (parsedTimestamp != null) {
                            timestamp = parsedTimestamp;
                        }
                    }
                    // The title key keeps only the first two underscore segments, so movie_603_s1
                    // becomes movie_603 and several entries for one title collapse together.
                    String titleKey = CollectionsKt.joinToString(
                            CollectionsKt.take(StringsKt.split(key, new char[]{'_'}, false, 0), 2),
                            "_", "", "", -1, "...", null);
                    // Keeps the largest timestamp per title; previous starts at -1, so even a
                    // timestamp of 0 is recorded. For example, timestamps 500 and 300 for one
                    // title leave 500.
                    Number previous = latest.get(titleKey);
                    if (previous == null) {
                        previous = -1L;
                    }
                    if (timestamp > previous.longValue()) {
                        latest.put(titleKey, timestamp);
                    }
                }
            }
        }
        Set entries = latest.entrySet();
        // The entries are ordered by RankingComparator(0), then turned into (titleKey, timestamp)
        // pairs.
        Iterable sorted = CollectionsKt.sortedWith(entries, new RankingComparator(0));
        ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) sorted) {
            pairs.add(new Pair(entry.getKey(), entry.getValue()));
        }
        ArrayList summaries = new ArrayList<>();
        for (Pair pair : (ArrayList<Pair>) pairs) {
            String recentKey = (String) pair.getFirst();
            // The title key is also the key of a JSON record in the recent preferences; titles
            // with no record are skipped.
            String json = context.getSharedPreferences("onyx_stream_recent", 0).getString(recentKey, null);
            MediaSummary summary;
            if (json != null) {
                Object parsed;
                // id and type are required, so a missing one, an unknown type name or malformed
                // JSON becomes a failure and the title is dropped. A blank poster or backdrop
                // becomes null, and a missing rating becomes 0.0.
                try {
                    JSONObject object = new JSONObject(json);
                    int id = object.getInt("id");
                    MediaType type = MediaType.valueOf(object.getString("type"));
                    String name = object.optString("name");
                    String year = object.optString("year");
                    String overview = object.optString("overview");
                    String poster = object.optString("poster");
                    String posterUrl = StringsKt.isBlank(poster) ? null : poster;
                    String backdrop = object.optString("backdrop");
                    String backdropUrl = StringsKt.isBlank(backdrop) ? null : backdrop;
                    double rating = object.optDouble("rating", 0.0);
                    parsed = new MediaSummary(id, type, name, year, overview, posterUrl, backdropUrl, rating);
                } catch (Throwable th) {
                    parsed = ResultKt.createFailure(th);
                }
                if (parsed instanceof Result.Failure) {
                    parsed = null;
                }
                summary = (MediaSummary) parsed;
            } else {
                summary = null;
            }
            if (summary != null) {
                summaries.add(summary);
            }
        }
        ArrayList filtered = new ArrayList<>();
        for (Object item : summaries) {
            MediaSummary summary = (MediaSummary) item;
            // The mode filter keeps everything for ordinal 0, only MOVIE for 1 and only TV for 2.
            int ordinal = getMode().ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    if (summary.type != MediaType.TV) {
                        continue;
                    }
                } else if (summary.type != MediaType.MOVIE) {
                    continue;
                }
            }
            filtered.add(item);
        }
        // At most the first 20 remaining titles are shown.
        List limited = CollectionsKt.take(filtered, 20);
        // The old row is removed first so repeated resumes never stack rows; continueRow stays
        // null when no titles remain.
        LinearLayout previousRow = this.continueRow;
        if (previousRow != null) {
            LinearLayout linearLayout = this.column;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("column");
                linearLayout = null;
            }
            linearLayout.removeView(previousRow);
        }
        this.continueRow = null;
        if (!limited.isEmpty()) {
            // Index 2 is directly below the two header text views added in onCreateView; index 3
            // shifts the row one position down when resumeRowView is set.
            this.continueRow = addPosterRow(this.resumeRowView != null ? 3 : 2, "Continue watching", limited);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // activeView is set before the key check, so it is available even when only the notice is
        // shown.
        this.activeView = view;
        // Each call gets a fresh request id, which the loader receives together with the view.
        this.refreshCount++;
        final int requestId = this.refreshCount;
        TmdbApi tmdbApi = this.tmdb;
        if (tmdbApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tmdb");
            tmdbApi = null;
        }
        // Without a key, only the notice is shown and no loader thread starts; otherwise a
        // non-daemon thread named discover runs the RowLoader.
        if (!tmdbApi.hasApiKey()) {
            addSectionHeader("Discover is almost ready", "Add a TMDB key in Settings to browse movies and shows.");
            return;
        }
        // load the discover rows on a background thread
        ThreadsKt.thread(true, false, null, "discover", -1, new RowLoader(this, requestId, view, 1));
    }
}

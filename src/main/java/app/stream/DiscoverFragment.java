package app.stream;

import app.tv.ui.PosterAdapter;

import android.content.Context;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velsafen.player.data.PosterRow;
import com.velsafen.player.ui.TvRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import G1.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverFragment extends androidx.fragment.app.Fragment {
    public static final List MOVIE_GENRES;
    public static final List TV_GENRES;
    public LinearLayout column;
    public LinearLayout continueRow;
    public int generation;
    public final HashMap<String, MediaSummary> recentItems = new HashMap<>();
    public View resumeRowView;
    public TmdbApi settings;
    public volatile int refreshCount;

    static {
        MOVIE_GENRES = H1.CollectionsKt.listOf(new Pair[]{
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
        TV_GENRES = H1.CollectionsKt.listOf(new Pair[]{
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

    /** isAdded, as the row tasks call it. */
    public final boolean isAttached() {
        return isAdded();
    }

    /** addPosterRow, as the row tasks call it. */
    public final LinearLayout addRow(int index, String title, List items) {
        return addPosterRow(index, title, items);
    }

    /** getActivity, as the row loader calls it. */
    public final android.app.Activity getHostActivity() {
        return getActivity();
    }

    /** A Discover screen for the given mode; the mode travels in the argument "mode". */
    public static DiscoverFragment newInstance(DiscoverMode mode) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putString("mode", mode.name());
        fragment.setArguments(args);
        return fragment;
    }

    public final void addSectionHeader(String str, String str2) {
        LinearLayout linearLayout = this.column;
        TextView view;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            linearLayout = null;
        }
        linearLayout.setGravity(17);
        LinearLayout linearLayout2 = this.column;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("column");
            linearLayout2 = null;
        }
        {
            TextView view1 = new TextView(requireContext());
            view1.setTextAppearance(2131689517);
            view1.setText(str);
            view1.setGravity(17);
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
            view1.setTextAppearance(2131689516);
            view1.setText(str2);
            view1.setGravity(17);
            view1.setPadding(0, 16, 0, 0);
            view = view1;
        }
        linearLayout3.addView(view);
    }

    public final DiscoverMode getMode() {
        Object enumConstantValueOf;
        try {
            BaseBundle bundle = getArguments();
            String string = bundle != null ? bundle.getString("mode") : null;
            enumConstantValueOf = DiscoverMode.valueOf(string != null ? string : "");
        } catch (Throwable th) {
            enumConstantValueOf = s2.CommonUtils.createFailure(th);
        }
        DiscoverMode defaultMode = DiscoverMode.HUB;
        return (DiscoverMode) (enumConstantValueOf instanceof G1.Result.Failure ? defaultMode : enumConstantValueOf);
    }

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
        A1.RowSectionBinding binding = A1.RowSectionBinding.inflate(inflater, linearLayout);
        ((TextView) binding.titleView).setText(title);
        SwitchLambda onRowClick = new SwitchLambda(0, this);
        PosterAdapter adapter = new PosterAdapter(onRowClick, 0, 6);
        requireContext();
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), 0, false);
        TvRecyclerView recyclerView = (TvRecyclerView) binding.recyclerView;
        recyclerView.setLayoutManager(manager);
        recyclerView.setExitUp(true);
        recyclerView.setExitDown(true);
        recyclerView.setAdapter(adapter);
        Iterable iterable = (Iterable) items;
        ArrayList rows = new ArrayList<>(H1.IterablesKt.collectionSizeOrDefault(iterable));
        for (MediaSummary summary : (Iterable<MediaSummary>) iterable) {
            String key = summary.type + ":" + summary.id;
            this.recentItems.put(key, summary);
            String poster = summary.poster;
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
        this.settings = new TmdbApi(requireContext());
        this.inflater = layoutInflater;
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(1);
        linearLayout.setClipChildren(false);
        float f = linearLayout.getResources().getDisplayMetrics().density;
        linearLayout.setPadding(0, (int) (20 * f), 0, (int) (32 * f));
        int dEFAULT_ARRAY_SIZE = (int) (56 * f);
        TextView view = new TextView(requireContext());
        view.setText("MOVIES & TV");
        view.setTextColor(Color.parseColor("#99FFFFFF"));
        view.setTextSize(14.0f);
        view.setTypeface(p.ResourcesCompat.getFont(requireContext(), 2131230722));
        view.setPadding(dEFAULT_ARRAY_SIZE, 0, 0, 0);
        linearLayout.addView(view);
        TextView view2 = new TextView(requireContext());
        int iOrdinal = getMode().ordinal();
        String str = "Discover";
        if (iOrdinal == 0) {
            str = "Discover";
        } else if (iOrdinal == 1) {
            str = "Movies";
        } else {
            if (iOrdinal != 2) {
                throw new E.NoWhenBranchMatchedException();
            }
            str = "TV Shows";
        }
        view2.setText(str);
        view2.setTextColor(Color.parseColor("#FFFFFF"));
        view2.setTextSize(38.0f);
        view2.setTypeface(p.ResourcesCompat.getFont(requireContext(), 2131230724));
        view2.setPadding(dEFAULT_ARRAY_SIZE, (int) (4 * f), 0, (int) (16 * f));
        linearLayout.addView(view2);
        this.column = linearLayout;
        ScrollView view3 = new ScrollView(requireContext());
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
        this.refreshCount++;
        this.generation++;
        this.resumeRowView = null;
        this.continueRow = null;
        this.activeView = null;
        this.recentItems.clear();
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TmdbApi tmdbApi = this.settings;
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
        Map<String, ?> all = context.getSharedPreferences("onyx_stream_resume", 0).getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (!b2.StringsJvmKt.startsWith(key, "off_", false) && value instanceof String) {
                List parts = b2.StringsKt.split((CharSequence) value, new char[]{'|'});
                String progressText = (String) H1.CollectionOperationsKt.getOrNull(0, parts);
                long timestamp = 0L;
                Long parsedProgress;
                long progress;
                if (progressText != null && (parsedProgress = b2.StringNumberConversionsKt.toLongOrNull(progressText)) != null) {
                    progress = parsedProgress;
                } else {
                    progress = 0L;
                }
                if (progress > 60L) {
                    String timestampText = (String) H1.CollectionOperationsKt.getOrNull(2, parts);
                    if (timestampText != null) {
                        Long parsedTimestamp = b2.StringNumberConversionsKt.toLongOrNull(timestampText);
                        if (parsedTimestamp != null) {
                            timestamp = parsedTimestamp;
                        }
                    }
                    String titleKey = H1.CollectionOperationsKt.joinToString(
                            (Iterable) H1.CollectionOperationsKt.take((Iterable) b2.StringsKt.split(key, new char[]{'_'}), 2),
                            "_", null, null, null, 62);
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
        Iterable sorted = (Iterable) H1.CollectionOperationsKt.sortedWith(entries, new RankingComparator(0));
        ArrayList pairs = new ArrayList<>(H1.IterablesKt.collectionSizeOrDefault(sorted));
        for (Map.Entry entry : (Iterable<Map.Entry>) sorted) {
            pairs.add(new Pair(entry.getKey(), entry.getValue()));
        }
        ArrayList summaries = new ArrayList<>();
        for (Pair pair : (ArrayList<Pair>) pairs) {
            String recentKey = (String) pair.first;
            String json = context.getSharedPreferences("onyx_stream_recent", 0).getString(recentKey, null);
            MediaSummary summary;
            if (json != null) {
                Object parsed;
                try {
                    JSONObject object = new JSONObject(json);
                    int id = object.getInt("id");
                    MediaType type = MediaType.valueOf(object.getString("type"));
                    String name = object.optString("name");
                    String year = object.optString("year");
                    String overview = object.optString("overview");
                    String poster = object.optString("poster");
                    String posterUrl = b2.StringsJvmKt.isBlank(poster) ? null : poster;
                    String backdrop = object.optString("backdrop");
                    String backdropUrl = b2.StringsJvmKt.isBlank(backdrop) ? null : backdrop;
                    double rating = object.optDouble("rating", 0.0);
                    parsed = new MediaSummary(id, type, name, year, overview, posterUrl, backdropUrl, rating);
                } catch (Throwable th) {
                    parsed = s2.CommonUtils.createFailure(th);
                }
                if (parsed instanceof G1.Result.Failure) {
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
            int iOrdinal = getMode().ordinal();
            if (iOrdinal != 0) {
                if (iOrdinal != 1) {
                    if (iOrdinal != 2) {
                        throw new E.NoWhenBranchMatchedException();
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
        List limited = H1.CollectionOperationsKt.take(filtered, 20);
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
        if (!((Collection) limited).isEmpty()) {
            this.continueRow = addPosterRow(this.resumeRowView != null ? 3 : 2, "Continue watching", limited);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.activeView = view;
        this.refreshCount++;
        final int requestId = this.refreshCount;
        TmdbApi tmdbApi = this.settings;
        if (tmdbApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tmdb");
            tmdbApi = null;
        }
        if (!tmdbApi.hasApiKey()) {
            addSectionHeader("Discover is almost ready", "Add a TMDB key in Settings to browse movies and shows.");
            return;
        }
        // load the discover rows on a background thread
        s2.ThreadUtils.startThread("discover", new RowLoader(this, requestId, view, 1), 23);
    }
}

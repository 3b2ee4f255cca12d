/*
 * Runs the search panel's local search as a suspend lambda whose body returns at once. The body
 * takes Db.Companion.get for the host's context and builds two lists on its own terms. One holds
 * live categories whose names contain the trimmed query, when filterCategories is set and the
 * query isn't blank. The other holds poster rows from db.search. Each part catches its own failure
 * and falls back to an empty list, so one failing does not discard the other.
 */
package app.tv.ui;

import com.velsafen.player.data.Category;
import com.velsafen.player.data.ContentType;
import com.velsafen.player.data.Db;
import com.velsafen.player.data.PosterRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Runs the local search. It returns a pair of matched live categories, capped at 30, and poster
 * rows, capped at 80, of the allowed kinds only (Db.search leaves hidden items out itself).
 */
public final class SearchLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final SearchPanelFragment host;
    /**
     * When false, no category matching is tried and the category list comes back empty.
     */
    public final boolean filterCategories;
    public final String query;
    /** The kinds Db.search may return, such as live, vod and series. */
    public final Set allowedKinds;

    public SearchLoader(SearchPanelFragment host, boolean filterCategories, String query, Set allowedKinds, Continuation completion) {
        super(2, completion);
        this.host = host;
        this.filterCategories = filterCategories;
        this.query = query;
        this.allowedKinds = allowedKinds;
    }

    public SearchLoader(SearchPanelFragment host, boolean filterCategories, String query, Set allowedKinds) {
        this(host, filterCategories, query, allowedKinds, null);
    }

    /** Runs the body at once; the search job calls it on the IO dispatcher. */
    @SuppressWarnings("unchecked")
    public final Pair<List<Category>, List<PosterRow>> run() {
        return (Pair<List<Category>, List<PosterRow>>) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SearchLoader loader = new SearchLoader(this.host, this.filterCategories, this.query, this.allowedKinds, completion);
        loader.scope = value;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SearchLoader) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Db db = Db.Companion.get(this.host.requireContext());
        Object empty = CollectionsKt.emptyList();
        String query = this.query;
        Object categories;
        // A blank query such as "   " skips category matching and gives an empty category list.
        if (this.filterCategories && !StringsKt.isBlank(query)) {
            Object matched;
            try {
                // Both sides are lowercased with Locale.ROOT, so the query "Sport" matches a
                // category named "Live Sports".
                String needle = StringsKt.trim(query).toString().toLowerCase(Locale.ROOT);
                Iterable<Category> all = db.categories(ContentType.LIVE);
                ArrayList list = new ArrayList<>();
                for (Category category : all) {
                    String name = category.getName().toLowerCase(Locale.ROOT);
                    if (StringsKt.contains(name, needle, false)) {
                        list.add(category);
                    }
                }
                // Keeps the first 30 matches in the order categories returned them; 45 matches
                // give the first 30.
                matched = CollectionsKt.take(list, 30);
            } catch (Throwable e) {
                matched = ResultKt.createFailure(e);
            }
            // Any throw during matching, including one from the category query, gives an empty
            // list instead of failing the whole search.
            categories = matched instanceof Result.Failure ? empty : matched;
        } else {
            categories = empty;
        }

        Set allowedKinds = this.allowedKinds;
        Object rows;
        try {
            // The query goes to search untrimmed, unlike the category match, with 80 as the cap.
            Iterable<Triple> found = (Iterable) db.search(query, 80, allowedKinds);
            // The list is sized to found's size when it is a Collection, and to 10 otherwise.
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(found, 10));
            rows = list;
            for (Triple triple : found) {
                String kind = (String) triple.getFirst();
                int id = ((Number) triple.getSecond()).intValue();
                String name = (String) triple.getThird();
                // Each triple is read as kind, id and name, and every row costs two more lookups,
                // one for the poster and one for the favorite flag.
                list.add(new PosterRow(id, name, db.posterFor(kind, id), db.isFavorite(kind, id), null, null, kind));
            }
        } catch (Throwable e) {
            // A failure partway through drops every row built so far, not just the failing one.
            rows = ResultKt.createFailure(e);
        }

        List posters = (List) (!(rows instanceof Result.Failure) ? rows : empty);
        return new Pair(categories, posters);
    }
}

/*
 * Deferred genre query that, when invoked, calls the discover endpoint of the owner's TmdbApi for
 * one genre and parses the results. An id of 0 queries TV sorted by popularity with at least 100
 * votes; any other id queries movies with adult titles excluded and at least 200 votes. RowLoader
 * builds one instance per genre row and invokes it on a worker thread.
 */
package app.stream;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DiscoverFetch extends Lambda implements Function0 {

    /**
     * Selects the query in invoke: 0 gives TV discovery and every other value gives movie
     * discovery.
     */
    public final int id;
    public final int genreId;
    public final DiscoverFragment owner;

    public DiscoverFetch(DiscoverFragment owner, int genreId, int id) {
        super(0);
        this.id = id;
        this.owner = owner;
        this.genreId = genreId;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                TmdbApi tmdbApi = this.owner.tmdb;
                if (tmdbApi != null) {
                    // The genre id is appended to the query string; for example, genre 18 ends the
                    // string with "&with_genres=18".
                    return TmdbApi.parseResults(tmdbApi.requestJson("discover/tv", "&sort_by=popularity.desc&vote_count.gte=100&with_genres=" + this.genreId), MediaType.TV);
                }
                // owner.tmdb is read when the fetch runs, not when it is built, so it must be
                // initialised before invoke or this throws.
                Intrinsics.throwUninitializedPropertyAccessException("tmdb");
                throw null;
            default:
                TmdbApi tmdbApi2 = this.owner.tmdb;
                if (tmdbApi2 != null) {
                    return TmdbApi.parseResults(tmdbApi2.requestJson("discover/movie", "&sort_by=popularity.desc&include_adult=false&vote_count.gte=200&with_genres=" + this.genreId), MediaType.MOVIE);
                }
                Intrinsics.throwUninitializedPropertyAccessException("tmdb");
                throw null;
        }
    }
}

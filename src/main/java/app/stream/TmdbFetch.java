/*
 * Bound, zero-argument function reference whose id picks the work done on the receiver. Ids 0 to
 * 11 request one TmdbApi list endpoint with no extra query terms and parse it as TV, movie, or no
 * fixed media type. Any other id closes the receiver as a Closeable. RowLoader builds ids 0 to 11
 * for the Discover rows and runs them on worker threads, so these calls block on the network.
 */
package app.stream;

import kotlin.Unit;
import callbacks.Closeable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

public final class TmdbFetch extends FunctionReference implements Function0 {

    /**
     * Endpoint selector checked in invoke; several ids share an endpoint.
     */
    public final int id;

    /**
     * arity, receiver, owner, name, signature and flags go to FunctionReference; each case casts
     * the receiver it stores.
     */
    public TmdbFetch(int arity, Object receiver, Class owner, String name, String signature, int flags, int id) {
        super(arity, receiver, owner, name, signature, flags);
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                // Ids 0 and 6 request the same endpoint, as do ids 5 and 8 and ids 7 and 10, so
                // rows in different Discover modes get the same data.
                return TmdbApi.parseResults(((TmdbApi) this.receiver).requestJson("tv/popular", ""), MediaType.TV);
            case 1:
                TmdbApi tmdbApi2 = (TmdbApi) this.receiver;
                // getClass() is used only as a null check on the receiver before the request.
                tmdbApi2.getClass();
                return TmdbApi.parseResults(tmdbApi2.requestJson("tv/top_rated", ""), MediaType.TV);
            case 2:
                TmdbApi tmdbApi3 = (TmdbApi) this.receiver;
                tmdbApi3.getClass();
                return TmdbApi.parseResults(tmdbApi3.requestJson("tv/on_the_air", ""), MediaType.TV);
            case 3:
                TmdbApi tmdbApi4 = (TmdbApi) this.receiver;
                tmdbApi4.getClass();
                return TmdbApi.parseResults(tmdbApi4.requestJson("tv/airing_today", ""), MediaType.TV);
            case 4:
                TmdbApi tmdbApi5 = (TmdbApi) this.receiver;
                tmdbApi5.getClass();
                // The only case that passes null instead of a media type, because this row covers
                // the trending/all feed.
                return TmdbApi.parseResults(tmdbApi5.requestJson("trending/all/week", ""), null);
            case 5:
                // The empty second argument adds no query terms, whereas DiscoverFetch passes
                // strings that start with "&".
                return TmdbApi.parseResults(((TmdbApi) this.receiver).requestJson("movie/popular", ""), MediaType.MOVIE);
            case 6:
                return TmdbApi.parseResults(((TmdbApi) this.receiver).requestJson("tv/popular", ""), MediaType.TV);
            case 7:
                return TmdbApi.parseResults(((TmdbApi) this.receiver).requestJson("movie/top_rated", ""), MediaType.MOVIE);
            case 8:
                return TmdbApi.parseResults(((TmdbApi) this.receiver).requestJson("movie/popular", ""), MediaType.MOVIE);
            case 9:
                TmdbApi tmdbApi6 = (TmdbApi) this.receiver;
                tmdbApi6.getClass();
                return TmdbApi.parseResults(tmdbApi6.requestJson("movie/now_playing", ""), MediaType.MOVIE);
            case 10:
                return TmdbApi.parseResults(((TmdbApi) this.receiver).requestJson("movie/top_rated", ""), MediaType.MOVIE);
            case 11:
                TmdbApi tmdbApi7 = (TmdbApi) this.receiver;
                tmdbApi7.getClass();
                return TmdbApi.parseResults(tmdbApi7.requestJson("movie/upcoming", ""), MediaType.MOVIE);
            // Id 12 and every unlisted id both close the receiver and return Unit.
            case 12:
                ((Closeable) this.receiver).close();
                return Unit.INSTANCE;
            default:
                ((Closeable) this.receiver).close();
                return Unit.INSTANCE;
        }
    }
}

package app.tv.ui;

import java.net.URLEncoder;

import app.stream.TmdbApi;

/**
 * Searches TMDB multi-search across media types and excludes adult results.
 */
public final class MultiSearchFetcher extends M1.j_2 implements T1.p_2 {
    public Object ref;
    public final TmdbApi client;
    public final String query;

    public MultiSearchFetcher(TmdbApi client, String query, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.client = client;
        this.query = query;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        MultiSearchFetcher fetcher = new MultiSearchFetcher(this.client, this.query, completion);
        fetcher.ref = value;
        return fetcher;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MultiSearchFetcher) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(G1.j_2.c);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        s2.d_2.N(result);
        TmdbApi client = this.client;
        String query = this.query;
        Object found;
        try {
            // The query is trimmed and then URL-encoded as UTF-8. For example, "a b " is sent as
            // "a+b".
            String trimmed = b2.i_2.z0(query).toString();
            found = TmdbApi.parseResults(client.fetch("search/multi", "&include_adult=false&query=" + URLEncoder.encode(trimmed, "UTF-8")), null);
        } catch (Throwable e) {
            found = s2.d_2.j(e);
        }
        // The result is wrapped with success or failure preserved, unlike the info fetchers, which
        // return null on failure.
        return new G1.g_2(found);
    }
}

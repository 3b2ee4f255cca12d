package app.tv.ui;

import java.net.URLEncoder;
import java.util.List;

import app.stream.MediaSummary;
import app.stream.TmdbApi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Searches TMDB multi-search across media types and excludes adult results. The outcome comes back
 * as a value: the list of results, or a Result.Failure (ResultKt.createFailure) holding the
 * error, which is the form a Result takes unboxed; Result's own constructor is private.
 */
public final class MultiSearchFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final TmdbApi client;
    public final String query;

    public MultiSearchFetcher(TmdbApi client, String query, Continuation completion) {
        super(2, completion);
        this.client = client;
        this.query = query;
    }

    public MultiSearchFetcher(TmdbApi client, String query) {
        this(client, query, null);
    }

    /** Runs the body at once and gives the results, or throws the error the body caught. */
    @SuppressWarnings("unchecked")
    public final List<MediaSummary> run() {
        Object outcome = invokeSuspend(Unit.INSTANCE);
        ResultKt.throwOnFailure(outcome);
        return (List<MediaSummary>) outcome;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MultiSearchFetcher fetcher = new MultiSearchFetcher(this.client, this.query, completion);
        fetcher.scope = value;
        return fetcher;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MultiSearchFetcher) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object found;
        try {
            // The query is trimmed and then URL-encoded as UTF-8. For example, "a b " is sent as
            // "a+b".
            String trimmed = StringsKt.trim(this.query).toString();
            found = TmdbApi.parseResults(this.client.requestJson("search/multi", "&include_adult=false&query=" + URLEncoder.encode(trimmed, "UTF-8")), null);
        } catch (Throwable e) {
            found = ResultKt.createFailure(e);
        }
        // The result is wrapped with success or failure preserved, unlike the info fetchers, which
        // return null on failure.
        return found;
    }
}

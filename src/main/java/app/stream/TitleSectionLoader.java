/*
 * Fetches one section of a title's details, cast for variant 0 and recommendations for any other
 * value, using the activity's detail id and type, and stores it in the ObjectRef it was given. Any
 * Throwable from the lookup, including an unset detail, is caught and replaced by an empty list.
 * The thread running it therefore finishes normally, and the slot holds either the fetched value
 * or an empty list.
 */
package app.stream;

import com.velsafen.player.stream.StreamDetailActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class TitleSectionLoader extends Lambda implements Function0 {
    public final int variant;
    /**
     * Slot shared with the thread that started this loader, which reads it only after joining this
     * loader's thread.
     */
    public final Ref.ObjectRef result;
    public final StreamDetailActivity activity;
    public final TmdbApi api;

    public TitleSectionLoader(Ref.ObjectRef objectRef, StreamDetailActivity streamDetailActivity, TmdbApi tmdbApi, int i) {
        super(0);
        this.variant = i;
        this.result = objectRef;
        this.activity = streamDetailActivity;
        this.api = tmdbApi;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                TmdbApi tmdbApi = this.api;
                Object objRunCatching;
                try {
                    MediaSummary mediaSummary = this.activity.detail;
                    if (mediaSummary == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("detail");
                        throw null;
                    }
                    // An unset detail throws here and, like a failed request, ends up in the catch
                    // below.
                    objRunCatching = tmdbApi.getCast(mediaSummary.id, mediaSummary.type);
                } catch (Throwable th) {
                    // Wrapping the error in Result.Failure lets the check below tell it apart from
                    // a successful value.
                    objRunCatching = ResultKt.createFailure(th);
                }
                // A failed request leaves an empty list
                Object castMembers = objRunCatching instanceof Result.Failure ? EmptyList.INSTANCE : objRunCatching;
                this.result.element = castMembers;
                return Unit.INSTANCE;
            }
            default: {
                TmdbApi tmdbApi2 = this.api;
                Object objRunCatching;
                try {
                    MediaSummary mediaSummary2 = this.activity.detail;
                    if (mediaSummary2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("detail");
                        throw null;
                    }
                    objRunCatching = tmdbApi2.getRecommendations(mediaSummary2.id, mediaSummary2.type);
                } catch (Throwable th2) {
                    objRunCatching = ResultKt.createFailure(th2);
                }
                // Same fallback as the cast branch: a failure stores an empty list instead of the
                // recommendations.
                Object recommendations = objRunCatching instanceof Result.Failure ? EmptyList.INSTANCE : objRunCatching;
                this.result.element = recommendations;
                return Unit.INSTANCE;
            }
        }
    }
}

package app.stream;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SubtitleFilter extends Lambda implements Function1 {
    public static final SubtitleFilter AI_TRANSLATED = new SubtitleFilter(1, 0);
    public static final SubtitleFilter HEARING_IMPAIRED = new SubtitleFilter(1, 1);
    public static final SubtitleFilter NOT_FROM_TRUSTED = new SubtitleFilter(1, 2);
    public static final SubtitleFilter DOWNLOAD_COUNT = new SubtitleFilter(1, 3);
    public static final SubtitleFilter FILE_ID = new SubtitleFilter(1, 4);
    public static final SubtitleFilter QUERY_PARAM = new SubtitleFilter(1, 5);
    public static final SubtitleFilter NOT_BUILT_IN = new SubtitleFilter(1, 6);
    public static final SubtitleFilter LOWERCASE_LABEL = new SubtitleFilter(1, 7);
    public static final SubtitleFilter NAMED = new SubtitleFilter(1, 8);
    public final int kind;

    public SubtitleFilter(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject, "");
                return Boolean.valueOf(jSONObject.optBoolean("machine_translated") || jSONObject.optBoolean("ai_translated"));
            case 1:
                JSONObject jSONObject2 = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject2, "");
                return Boolean.valueOf(jSONObject2.optBoolean("hearing_impaired"));
            case 2:
                JSONObject jSONObject3 = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject3, "");
                return Boolean.valueOf(!jSONObject3.optBoolean("from_trusted"));
            case 3:
                JSONObject jSONObject4 = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject4, "");
                return Integer.valueOf(-jSONObject4.optInt("download_count"));
            case 4:
                DirectCandidate directCandidate = (DirectCandidate) obj;
                Intrinsics.checkNotNullParameter(directCandidate, "");
                return directCandidate.quality;
            case 5:
                Object[] args = new Object[1];
                RankedSource rankedSource = (RankedSource) obj;
                Intrinsics.checkNotNullParameter(rankedSource, "");
                args[0] = rankedSource.score;
                String formatted = String.format("%.2f", Arrays.copyOf(args, 1));
                return rankedSource.key + "=" + formatted;
            case 6:
                SubtitleOption subtitleOption = (SubtitleOption) obj;
                Intrinsics.checkNotNullParameter(subtitleOption, "");
                return Boolean.valueOf(!subtitleOption.builtIn);
            case 7:
                SubtitleOption subtitleOption2 = (SubtitleOption) obj;
                Intrinsics.checkNotNullParameter(subtitleOption2, "");
                String lowerCase = subtitleOption2.label.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                return lowerCase;
            default:
                CastMember castMember = (CastMember) obj;
                Intrinsics.checkNotNullParameter(castMember, "");
                return Boolean.valueOf(!StringsKt.isBlank(castMember.name));
        }
    }
}

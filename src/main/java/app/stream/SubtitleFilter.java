/*
 * One Function1 class whose behaviour is chosen by the integer kind in each instance; its
 * constants serve as key extractors for sorting and formatting. Kinds 0 to 3 rank OpenSubtitles
 * result attributes in findSubtitleFileId(), and kinds 6 and 7 order SubtitleOption lists in
 * SubtitlesKt. The remaining kinds read fields of DirectCandidate, RankedSource and CastMember
 * objects. invoke() casts its argument to the type that its kind expects, so an argument of
 * another type throws ClassCastException.
 */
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
    /**
     * Values outside 0 to 7 reach the default branch, which treats the argument as a CastMember.
     */
    public final int kind;

    public SubtitleFilter(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                JSONObject subtitle = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(subtitle, "");
                // Either flag marks the entry as translated; true sorts after false, which moves
                // translated entries back.
                return Boolean.valueOf(subtitle.optBoolean("machine_translated") || subtitle.optBoolean("ai_translated"));
            case 1:
                JSONObject hearingSubtitle = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(hearingSubtitle, "");
                return Boolean.valueOf(hearingSubtitle.optBoolean("hearing_impaired"));
            case 2:
                JSONObject trustedSubtitle = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(trustedSubtitle, "");
                // Negated so that trusted entries, which yield false, sort first.
                return Boolean.valueOf(!trustedSubtitle.optBoolean("from_trusted"));
            case 3:
                JSONObject rankedSubtitle = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(rankedSubtitle, "");
                // Negated so that ascending order lists higher download counts first; a missing
                // count reads as 0.
                return Integer.valueOf(-rankedSubtitle.optInt("download_count"));
            case 4:
                DirectCandidate candidate = (DirectCandidate) obj;
                Intrinsics.checkNotNullParameter(candidate, "");
                return candidate.quality;
            case 5:
                Object[] args = new Object[1];
                RankedSource rankedSource = (RankedSource) obj;
                Intrinsics.checkNotNullParameter(rankedSource, "");
                args[0] = rankedSource.score;
                // %.2f rounds half-up in the default locale, so a score of 0.875 gives key=0.88,
                // and some locales print a comma instead of a point.
                String formatted = String.format("%.2f", Arrays.copyOf(args, 1));
                return rankedSource.key + "=" + formatted;
            case 6:
                SubtitleOption option = (SubtitleOption) obj;
                Intrinsics.checkNotNullParameter(option, "");
                // True for tracks that are not built in, so built-in tracks sort first.
                return Boolean.valueOf(!option.builtIn);
            case 7:
                SubtitleOption labelledOption = (SubtitleOption) obj;
                Intrinsics.checkNotNullParameter(labelledOption, "");
                // Locale.ROOT keeps the lowercasing independent of the device language, which
                // makes the label order case-insensitive.
                String label = labelledOption.label.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(label, "toLowerCase(...)");
                return label;
            default:
                CastMember castMember = (CastMember) obj;
                Intrinsics.checkNotNullParameter(castMember, "");
                // True only for a non-blank name.
                return Boolean.valueOf(!StringsKt.isBlank(castMember.name));
        }
    }
}

package app.stream;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type for one rankable source: either a direct candidate or an embed, plus key, label,
 * height and score.
 */
public final class RankedSource {
    public final DirectCandidate direct;
    public final ContentSource embed;
    public final String key;
    public final String label;
    public final int height;
    public final double score;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RankedSource)) {
            return false;
        }
        RankedSource rankedSource = (RankedSource) other;
        // Scores are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // matching Double.hashCode below.
        if (!Intrinsics.areEqual(this.direct, rankedSource.direct) || !Intrinsics.areEqual(this.embed, rankedSource.embed) || !Intrinsics.areEqual(this.key, rankedSource.key) || !Intrinsics.areEqual(this.label, rankedSource.label) || this.height != rankedSource.height || Double.compare(this.score, rankedSource.score) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals field by field; direct and embed may be null and then add 0.
        DirectCandidate directCandidate = this.direct;
        int iHashCode = (directCandidate == null ? 0 : directCandidate.hashCode()) * 31;
        ContentSource contentSource = this.embed;
        int embedHash = (iHashCode + (contentSource != null ? contentSource.hashCode() : 0)) * 31;
        int keyHash = (embedHash + this.key.hashCode()) * 31;
        int labelHash = (keyHash + this.label.hashCode()) * 31;
        int heightHash = (labelHash + Integer.hashCode(this.height)) * 31;
        return Double.hashCode(this.score) + heightHash;
    }

    @Override
    public final String toString() {
        return "Ranked(direct=" + this.direct + ", embed=" + this.embed + ", key=" + this.key + ", label=" + this.label + ", height=" + this.height + ", score=" + this.score + ")";
    }

    /**
     * Only key is checked for null; direct, embed and label may each be null.
     */
    public RankedSource(DirectCandidate direct, ContentSource embed, String key, String label, int height, double score) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.direct = direct;
        this.embed = embed;
        this.key = key;
        // label is stored as given, so getLabel can return null.
        this.label = label;
        this.height = height;
        this.score = score;
    }

    public final String getLabel() {
        return this.label;
    }
}

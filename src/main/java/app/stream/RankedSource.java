/*
 * Ranks the playable sources of one title into a single list, best first. rank turns each direct
 * candidate and each embed into an immutable RankedSource holding a lookup key, a display label, a
 * parsed height and a score, then sorts by score descending with RankingComparator kind 1.
 * healthScore derives part of each score from per-key counters in shared preferences, and
 * parseHeight supplies the height used for a direct stream's fit term. equals, hashCode and
 * toString cover all six fields.
 */
package app.stream;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsafen.player.stream.StreamPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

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
        // Scores are compared with Double.compare, so two NaN scores count as equal while 0.0 and
        // -0.0 differ.
        if (!Intrinsics.areEqual(this.direct, rankedSource.direct) || !Intrinsics.areEqual(this.embed, rankedSource.embed) || !Intrinsics.areEqual(this.key, rankedSource.key) || !Intrinsics.areEqual(this.label, rankedSource.label) || this.height != rankedSource.height || Double.compare(this.score, rankedSource.score) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals field by field; direct, embed and label may be null and then add 0.
        DirectCandidate directCandidate = this.direct;
        int iHashCode = (directCandidate == null ? 0 : directCandidate.hashCode()) * 31;
        ContentSource contentSource = this.embed;
        int embedHash = (iHashCode + (contentSource != null ? contentSource.hashCode() : 0)) * 31;
        int keyHash = (embedHash + this.key.hashCode()) * 31;
        int labelHash = (keyHash + (this.label == null ? 0 : this.label.hashCode())) * 31;
        int heightHash = (labelHash + Integer.hashCode(this.height)) * 31;
        return Double.hashCode(this.score) + heightHash;
    }

    @Override
    public final String toString() {
        return "Ranked(direct=" + this.direct + ", embed=" + this.embed + ", key=" + this.key + ", label=" + this.label + ", height=" + this.height + ", score=" + this.score + ")";
    }

    /**
     * Only key is checked for null; rank sets exactly one of direct and embed.
     */
    public RankedSource(DirectCandidate direct, ContentSource embed, String key, String label, int height, double score) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.direct = direct;
        this.embed = embed;
        this.key = key;
        this.label = label;
        this.height = height;
        this.score = score;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Every playable source of a title, best first: one entry per direct candidate and one per embed
     * site. A source scores by its record in preferences "onyx_stream_health" (ok_/fail_ counts and
     * ttff_ time to first frame, kept per key by the player), and a direct stream also by how close
     * its height comes to what the decoders take; direct streams come before embeds.
     */
    public static List<RankedSource> rank(Context ctx, List<DirectCandidate> direct, List<ContentSource> embeds) {
        SharedPreferences health = ctx.getSharedPreferences("onyx_stream_health", 0);
        int maxHeight = StreamPlayerActivity.maxDecoderHeight();
        List<RankedSource> ranked = new ArrayList<>();
        for (DirectCandidate candidate : direct) {
            // A null or blank server or quality is treated as empty, so the key falls back to the
            // bare direct prefix.
            String server = candidate.server == null ? "" : candidate.server.trim();
            String quality = candidate.quality == null ? "" : candidate.quality.trim();
            String key = server.isEmpty() ? "framex-direct" : "framex-direct:" + server;
            String label = quality.isEmpty() ? "Direct" : quality;
            if (!server.isEmpty()) {
                // Example: quality "720p" on server "A" gives the label "720p · A".
                label = label + " \u00b7 " + server;
            }
            int height = parseHeight(quality);
            // Example with maxHeight 1080: height 720 gives fit 0.667, height 2160 gives 0.5,
            // unknown height gives 0.5; since healthScore is at most 0.7, a direct score is at
            // least 1.0 and an embed score at most 0.7.
            double fit = height <= 0 ? 0.5 : height <= maxHeight ? (double) height / maxHeight : (double) maxHeight / height;
            ranked.add(new RankedSource(candidate, null, key, label, height, 1.0 + healthScore(health, key) + 0.3 * fit));
        }
        for (ContentSource embed : embeds) {
            // An embed is keyed and labelled by its base URL and carries height 0.
            String key = embed.getBaseUrl();
            ranked.add(new RankedSource(null, embed, key, key, 0, healthScore(health, key)));
        }
        // sortedWith returns a new list and is stable, so sources with equal scores keep the order
        // they were added in.
        return CollectionsKt.sortedWith(ranked, new RankingComparator(1));
    }

    /** Reliability (0..1, 0.5 when unknown) plus up to 0.2 for a quick first frame. */
    private static double healthScore(SharedPreferences health, String key) {
        double ok = health.getFloat("ok_" + key, 0.0f);
        double fail = health.getFloat("fail_" + key, 0.0f);
        double ttff = health.getFloat("ttff_" + key, 0.0f);
        // Example: no record gives (0+1)/(0+0+2) = 0.5; 3 ok and 1 fail give 4/6 = 0.667.
        double reliability = (ok + 1.0) / (ok + fail + 2.0);
        // Example: ttff 5000 ms gives speed 0.75, 20000 ms or more gives 0; with no record at all
        // the score is 0.25 + 0.1 = 0.35.
        double speed = ttff <= 0.0 ? 0.5 : Math.max(0.0, 1.0 - ttff / 20000.0);
        return 0.5 * reliability + 0.2 * speed;
    }

    /** "1080p" gives 1080; no digits give 0. */
    private static int parseHeight(String quality) {
        StringBuilder digits = new StringBuilder();
        // Only the first run of digits is read, capped at five so parseInt cannot overflow;
        // "1080p60" gives 1080 and "4K" gives 4.
        for (int i = 0; i < quality.length() && digits.length() < 5; i++) {
            char c = quality.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }
}

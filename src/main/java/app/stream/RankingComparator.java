/*
 * Orders items in descending order, with the ordering picked by kind: 0 sorts map entries by their
 * Long value, 1 sorts RankedSource items by score, and any other kind sorts by score after taking
 * 0.05 off sources whose embed has one particular base URL.
 */
package app.stream;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RankingComparator implements Comparator {
    public final int kind;

    public RankingComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                // Passing right before left reverses the natural order, so larger values come
                // first and null values, which compareValues puts lowest, come last.
                return ComparisonsKt.compareValues((Long) ((Map.Entry) right).getValue(), (Long) ((Map.Entry) left).getValue());
            case 1:
                return ComparisonsKt.compareValues(((RankedSource) right).score, ((RankedSource) left).score);
            default: {
                // Sources from "framex" get a small score penalty
                RankedSource second = (RankedSource) right;
                ContentSource secondEmbed = second.embed;
                Double secondScore = second.score - (Intrinsics.areEqual(secondEmbed != null ? secondEmbed.getBaseUrl() : null, "framex") ? 0.05d : 0.0d);
                RankedSource first = (RankedSource) left;
                ContentSource firstEmbed = first.embed;
                return ComparisonsKt.compareValues(secondScore, first.score - (Intrinsics.areEqual(firstEmbed != null ? firstEmbed.getBaseUrl() : null, "framex") ? 0.05d : 0.0d));
            }
        }
    }
}

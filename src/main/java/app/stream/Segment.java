/*
 * Immutable value for a timed stretch of a given kind, with a start in milliseconds and an end
 * that may be absent. equals and hashCode use kind, startMs and endMs together, so two segments
 * match only when all three match.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

public final class Segment {
    /**
     * Boxed so that a segment can have no end; a null end adds 0 to the hash.
     */
    public final Long endMs;
    public final String kind;
    public final long startMs;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Segment)) {
            return false;
        }
        Segment segment = (Segment) other;
        if (!Intrinsics.areEqual(this.kind, segment.kind) || this.startMs != segment.startMs || !Intrinsics.areEqual(this.endMs, segment.endMs)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode = ((this.kind.hashCode() * 31) + Long.hashCode(this.startMs)) * 31;
        Long l = this.endMs;
        return iHashCode + (l == null ? 0 : l.hashCode());
    }

    @Override
    public final String toString() {
        return "Segment(kind=" + this.kind + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ")";
    }

    /**
     * kind must not be null; nothing checks that endMs comes after startMs.
     */
    public Segment(String kind, long startMs, Long endMs) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.kind = kind;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}

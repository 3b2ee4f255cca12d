/*
 * Immutable value describing one title: its id, media type, display texts, image paths and rating.
 * Two summaries are equal only when all eight fields match. hashCode() mixes the same fields,
 * which keeps equals() and hashCode() consistent for use in sets and as map keys.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSummary {
    public final String backdrop;
    public final int id;
    public final String name;
    public final String overview;
    public final String poster;
    public final double rating;
    public final MediaType type;
    public final String year;

    /**
     * Only type is null-checked. hashCode() calls hashCode() on name, year and overview directly
     * and substitutes 0 for a null poster or backdrop.
     */
    public MediaSummary(int id, MediaType type, String name, String year, String overview, String poster, String backdrop, double rating) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.type = type;
        this.name = name;
        this.year = year;
        this.overview = overview;
        this.poster = poster;
        this.backdrop = backdrop;
        this.rating = rating;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaSummary)) {
            return false;
        }
        MediaSummary mediaSummary = (MediaSummary) obj;
        // Rating is compared with Double.compare, so two NaN ratings count as equal and 0.0
        // differs from -0.0, in line with Double.hashCode.
        if (this.id != mediaSummary.id || this.type != mediaSummary.type || !Intrinsics.areEqual(this.name, mediaSummary.name) || !Intrinsics.areEqual(this.year, mediaSummary.year) || !Intrinsics.areEqual(this.overview, mediaSummary.overview) || !Intrinsics.areEqual(this.poster, mediaSummary.poster) || !Intrinsics.areEqual(this.backdrop, mediaSummary.backdrop) || Double.compare(this.rating, mediaSummary.rating) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses a 31-multiplier chain in field order: id, type, name, year, overview, poster,
        // backdrop, rating.
        int result = ((((this.type.hashCode() + (Integer.hashCode(this.id) * 31)) * 31 + this.name.hashCode()) * 31 + this.year.hashCode()) * 31 + this.overview.hashCode()) * 31;
        String poster = this.poster;
        int withPoster = (result + (poster == null ? 0 : poster.hashCode())) * 31;
        String backdrop = this.backdrop;
        return Double.hashCode(this.rating) + ((withPoster + (backdrop != null ? backdrop.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "" + this.id + ", type=" + this.type + ", name=" + this.name + ", year=" + this.year + ", overview=" + this.overview + ", poster=" + this.poster + ", backdrop=" + this.backdrop + ", rating=" + this.rating + ')';
    }
}

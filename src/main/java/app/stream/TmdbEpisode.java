/*
 * Holds one episode's metadata as an immutable value: season and episode numbers, name, overview
 * text, still image path, runtime and air date. isAired compares the stored date string with
 * today's date written as yyyy-MM-dd. This works because zero-padded ISO dates sort lexically in
 * date order. Equality and hashing cover all seven fields, and hashCode tolerates a null still or
 * airDate.
 */
package app.stream;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class TmdbEpisode {
    public final int season;
    public final int number;
    public final String name;
    public final String overview;
    public final String still;
    public final int runtime;
    public final String airDate;

    public TmdbEpisode(int season, int number, String name, String overview, String still, int runtime, String airDate) {
        this.season = season;
        this.number = number;
        this.name = name;
        this.overview = overview;
        this.still = still;
        this.runtime = runtime;
        this.airDate = airDate;
    }

    /**
     * Today is taken in the device's default time zone. A missing date counts as not aired, and a
     * date equal to today counts as aired. The stored date must use the same zero-padded
     * yyyy-MM-dd form for the string comparison to order correctly.
     */
    public final boolean isAired() {
        String date = this.airDate;
        if (date != null) {
            return date.compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) <= 0;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TmdbEpisode)) {
            return false;
        }
        TmdbEpisode other = (TmdbEpisode) obj;
        if (this.season != other.season) {
            return false;
        }
        if(this.number != other.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overview, other.overview)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.still, other.still)) {
            return false;
        }
        if (this.runtime != other.runtime) {
            return false;
        }
        return Intrinsics.areEqual(this.airDate, other.airDate);
    }

    @Override
    public final int hashCode() {
        // A 31-based fold over the fields in declaration order; a null still or airDate
        // contributes 0.
        int withNumber = (Integer.hashCode(this.season) * 31 + Integer.hashCode(this.number)) * 31;
        int withTexts = ((withNumber + this.name.hashCode()) * 31 + this.overview.hashCode()) * 31;
        String stillPath = this.still;
        int withRuntime = ((withTexts + (stillPath == null ? 0 : stillPath.hashCode())) * 31 + Integer.hashCode(this.runtime)) * 31;
        String date = this.airDate;
        return withRuntime + (date != null ? date.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Labels the value as Episode rather than by its class name.
        return "Episode(season=" + this.season + ", number=" + this.number + ", name=" + this.name + ", overview="
                + this.overview + ", still=" + this.still + ", runtime=" + this.runtime + ", airDate=" + this.airDate
                + ")";
    }
}

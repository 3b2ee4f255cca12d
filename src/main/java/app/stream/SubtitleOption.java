/*
 * Immutable description of one selectable text track, as listed by
 * SubtitlesKt.listSubtitleOptions(). groupIndex indexes the player's current track groups and
 * trackIndex a track inside that group. saveSubtitleSelection() uses the pair to build a
 * track-selection override, so an option only fits the track list it was read from. builtIn and
 * fromOpenSubtitles come from the track format id, label is the text shown to the user, and
 * selected mirrors the player's selection when the list was built.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleOption {
    public final boolean builtIn;
    public final boolean fromOpenSubtitles;
    public final int groupIndex;
    public final String label;
    public final String language;
    public final boolean selected;
    public final int trackIndex;

    /**
     * Performs no null checks. listSubtitleOptions() supplies an empty language and a non-blank
     * label as fallbacks, which hashCode() depends on because it calls hashCode() on both.
     */
    public SubtitleOption(int groupIndex, int trackIndex, String label, String language, boolean builtIn, boolean selected, boolean fromOpenSubtitles) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
        this.language = language;
        this.builtIn = builtIn;
        this.selected = selected;
        this.fromOpenSubtitles = fromOpenSubtitles;
    }

    public final boolean isBuiltIn() {
        return this.builtIn;
    }

    public final boolean isFromOpenSubtitles() {
        return this.fromOpenSubtitles;
    }

    public final int getGroupIndex() {
        return this.groupIndex;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubtitleOption)) {
            return false;
        }
        SubtitleOption subtitleOption = (SubtitleOption) obj;
        // All seven fields are compared, so the same track with a renumbered label such as English
        // 2 is a different option.
        if (this.groupIndex != subtitleOption.groupIndex || this.trackIndex != subtitleOption.trackIndex || !Intrinsics.areEqual(this.label, subtitleOption.label) || !Intrinsics.areEqual(this.language, subtitleOption.language) || this.builtIn != subtitleOption.builtIn || this.selected != subtitleOption.selected || this.fromOpenSubtitles != subtitleOption.fromOpenSubtitles) {
            return false;
        }
        return true;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final int getTrackIndex() {
        return this.trackIndex;
    }

    public final int hashCode() {
        // Uses a 31-multiplier chain over the same seven fields as equals(), keeping the two
        // consistent.
        return Boolean.hashCode(this.fromOpenSubtitles) + (((((Integer.hashCode(this.groupIndex) * 31 + Integer.hashCode(this.trackIndex)) * 31 + this.label.hashCode()) * 31 + this.language.hashCode()) * 31 + Boolean.hashCode(this.builtIn)) * 31 + Boolean.hashCode(this.selected)) * 31;
    }

    public final String toString() {
        return "Option(groupIndex=" + this.groupIndex + ", trackIndex=" + this.trackIndex + ", label=" + this.label + ", language=" + this.language + ", builtIn=" + this.builtIn + ", selected=" + this.selected + ", fromOpenSubtitles=" + this.fromOpenSubtitles + ')';
    }
}

/*
 * Connects the player's text tracks to the stored subtitle choice. listSubtitleOptions() turns the
 * current tracks into sorted SubtitleOption values and numbers repeated labels.
 * saveSubtitleSelection() applies a chosen option, or switching off, to the player and records it
 * in the onyx_stream_subs preferences. The stored entry uses the key from getSubtitlePrefKey() and
 * the language|builtIn|label format that OpenSubtitlesApi.getPreferredLanguage() reads back. An
 * option must be applied against the same tracks it was listed from, because it carries group and
 * track indices.
 */
package app.stream;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class SubtitlesKt {
    public static final HashSet seenKeys = new HashSet();

    public static ArrayList listSubtitleOptions(ExoPlayer player, String preferredLanguage) {
        Intrinsics.checkNotNullParameter(player, "");
        ArrayList options = new ArrayList();
        Iterable groups = player.getCurrentTracks().getGroups();
        // i counts every group, not only text groups, so it matches the getGroups() index used
        // when saving.
        int i = 0;
        for (Object obj : groups) {
            int next = i + 1;
            // Guards against the index wrapping past Integer.MAX_VALUE.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Tracks.Group group = (Tracks.Group) obj;
            if (group.getType() == C.TRACK_TYPE_TEXT) {
                for (int track = 0; track < group.length; track++) {
                    if (group.isTrackSupported(track)) {
                        Format format = group.getTrackFormat(track);
                        Intrinsics.checkNotNullExpressionValue(format, "getTrackFormat(...)");
                        String id = format.id;
                        if (id == null) {
                            id = "";
                        }
                        // Format ids that start with os: or contain :os: count as fetched
                        // subtitles; built-in means the id carries neither the os marker nor the
                        // ext marker.
                        boolean fromOpenSubtitles = StringsKt.startsWith(id, "os:", false) || StringsKt.contains(id, ":os:", false);
                        boolean builtIn = !fromOpenSubtitles && !StringsKt.startsWith(id, "ext:", false) && !StringsKt.contains(id, ":ext:", false);
                        String language = format.language;
                        if (language == null) {
                            language = "";
                        }
                        String label = format.label;
                        // The label falls back from the format label to the language's display
                        // name in the default locale, then to Unknown; e.g. an empty language
                        // gives an empty display name and so Unknown.
                        if (label != null && StringsKt.isBlank(label)) {
                            label = null;
                        }
                        if (label == null) {
                            label = Locale.forLanguageTag(language).getDisplayLanguage();
                            Intrinsics.checkNotNull(label);
                            if (StringsKt.isBlank(label)) {
                                label = null;
                            }
                            if (label == null) {
                                label = "Unknown";
                            }
                        }
                        options.add(new SubtitleOption(i, track, label, language, builtIn, group.isTrackSelected(track), fromOpenSubtitles));
                    }
                }
            }
            i = next;
        }
        String language = preferredLanguage == null ? Locale.getDefault().getLanguage() : preferredLanguage;
        Intrinsics.checkNotNull(language);
        // Only the first two characters are used, lowercased with Locale.ROOT, so pt-BR becomes
        // pt; a null preference uses the device language.
        String lowerCase = StringsKt.take(language, 2).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // order: language priority, built-in tracks first, then label
        List list = CollectionsKt.sortedWith(options, ComparisonsKt.compareBy(new SwitchLambda(1, lowerCase), SubtitleFilter.NOT_BUILT_IN, SubtitleFilter.LOWERCASE_LABEL));
        // Counts are keyed by label plus builtIn, and numbers follow the sorted order. A built-in
        // and an external English track both keep the plain name, while a second built-in English
        // track becomes English 2.
        HashMap map = new HashMap();
        Iterable<SubtitleOption> iterable = list;
        int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList result = new ArrayList(size);
        // repeated labels get a running number
        for (SubtitleOption option : iterable) {
            String label = option.label;
            boolean builtIn = option.builtIn;
            Integer count = (Integer) map.get(label + builtIn);
            if (count == null) {
                count = 0;
            }
            int seen = count.intValue() + 1;
            map.put(label + builtIn, Integer.valueOf(seen));
            if (seen > 1) {
                // A new option is built because SubtitleOption is immutable; the renumbered label
                // is what saveSubtitleSelection() later stores.
                option = new SubtitleOption(option.groupIndex, option.trackIndex, label + ' ' + seen, option.language, builtIn, option.selected, option.fromOpenSubtitles);
            }
            result.add(option);
        }
        return result;
    }

    public static ArrayList listDefaultSubtitleOptions(ExoPlayer player) {
        // A null preference makes the sort use the default locale's language.
        return listSubtitleOptions(player, null);
    }

    public static void saveSubtitleSelection(Context context, ExoPlayer player, PlaybackRequest playbackRequest, SubtitleOption subtitleOption) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(player, "");
        Intrinsics.checkNotNullParameter(playbackRequest, "");
        SharedPreferences.Editor editor = context.getSharedPreferences("onyx_stream_subs", 0).edit();
        String subtitlePrefKey = getSubtitlePrefKey(playbackRequest);
        TrackSelectionParameters parameters;
        // Switching off stores off for this title, clears the global on flag and disables the text
        // track type; other parameters are kept.
        if (subtitleOption == null) {
            editor.putString("t_" + subtitlePrefKey, "off").putBoolean("on", false);
            TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
            parameters = builder.build();
        } else {
            // Stores an entry such as en|true|English for the title, turns the global flag on and
            // makes this language the default lang for other titles.
            editor.putString("t_" + subtitlePrefKey, subtitleOption.getLanguage() + '|' + subtitleOption.isBuiltIn() + '|' + subtitleOption.getLabel()).putBoolean("on", true).putString("lang", subtitleOption.getLanguage());
            // groupIndex must still index the player's current groups; if the tracks changed since
            // listing, get() can pick another group or throw.
            TrackGroup trackGroup = player.getCurrentTracks().getGroups().get(subtitleOption.getGroupIndex()).getMediaTrackGroup();
            Intrinsics.checkNotNullExpressionValue(trackGroup, "getMediaTrackGroup(...)");
            TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
            // setOverrideForType replaces any existing text override, so only the chosen track
            // stays forced.
            builder.setOverrideForType(new TrackSelectionOverride(trackGroup, subtitleOption.getTrackIndex()));
            parameters = builder.build();
        }
        // The player is updated before the preferences are written, and apply() writes them
        // asynchronously.
        player.setTrackSelectionParameters(parameters);
        editor.apply();
    }

    /**
     * Season and episode are left out, so one choice covers every episode of a title.
     */
    public static String getSubtitlePrefKey(PlaybackRequest playbackRequest) {
        return playbackRequest.type + "_" + playbackRequest.mediaId;
    }
}

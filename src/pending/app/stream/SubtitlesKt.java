package app.stream;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class SubtitlesKt {
    public static final HashSet seenKeys = new HashSet();

    public static ArrayList listSubtitleOptions(S.G_2 player, String preferredLanguage) {
        U1.h_2.e(player, "");
        ArrayList options = new ArrayList();
        Iterable groups = player.H().a;
        int i = 0;
        for (Object obj : groups) {
            int next = i + 1;
            if (i < 0) {
                H1.j_2.W();
                throw null;
            }
            K.h0_2 group = (K.h0_2) obj;
            if (group.b.c == 3) {
                for (int track = 0; track < group.a; track++) {
                    if (group.h(track)) {
                        K.s_2 format = group.b(track);
                        U1.h_2.d(format, "getTrackFormat(...)");
                        String id = format.a;
                        if (id == null) {
                            id = "";
                        }
                        boolean fromOpenSubtitles = b2.q_2.V(id, "", false) || b2.i_2.W(id, "", false);
                        boolean builtIn = !fromOpenSubtitles && !b2.q_2.V(id, "", false) && !b2.i_2.W(id, "", false);
                        String language = format.d;
                        if (language == null) {
                            language = "";
                        }
                        String label = format.b;
                        if (label != null && b2.q_2.R(label)) {
                            label = null;
                        }
                        if (label == null) {
                            label = Locale.forLanguageTag(language).getDisplayLanguage();
                            U1.h_2.b(label);
                            if (b2.q_2.R(label)) {
                                label = null;
                            }
                            if (label == null) {
                                label = "Unknown";
                            }
                        }
                        options.add(new SubtitleOption(i, track, label, language, builtIn, group.e[track], fromOpenSubtitles));
                    }
                }
            }
            i = next;
        }
        String language = preferredLanguage == null ? Locale.getDefault().getLanguage() : preferredLanguage;
        U1.h_2.b(language);
        String lowerCase = b2.i_2.y0(2, language).toLowerCase(Locale.ROOT);
        U1.h_2.d(lowerCase, "toLowerCase(...)");
        // order: language priority, built-in tracks first, then label
        List list = H1.i_2.o0(options, s2.d_2.h(new LanguagePriority(1, lowerCase), SubtitleFilter.NOT_BUILT_IN, SubtitleFilter.LOWERCASE_LABEL));
        HashMap map = new HashMap();
        Iterable<SubtitleOption> iterable = list;
        int size = H1.k_2.X(iterable);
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
                option = new SubtitleOption(option.groupIndex, option.trackIndex, label + ' ' + seen, option.language, builtIn, option.selected, option.fromOpenSubtitles);
            }
            result.add(option);
        }
        return result;
    }

    public static ArrayList listDefaultSubtitleOptions(S.G_2 player) {
        return listSubtitleOptions(player, null);
    }

    public static void saveSubtitleSelection(Context context, S.G_2 player, PlaybackRequest playbackRequest, SubtitleOption subtitleOption) {
        U1.h_2.e(context, "ctx");
        U1.h_2.e(player, "");
        U1.h_2.e(playbackRequest, "");
        SharedPreferences.Editor editor = context.getSharedPreferences("onyx_stream_subs", 0).edit();
        String subtitlePrefKey = getSubtitlePrefKey(playbackRequest);
        K.g0_2 parameters;
        if (subtitleOption == null) {
            editor.putString("" + subtitlePrefKey, "off").putBoolean("", false);
            K.f0_2 builder = player.O().a();
            builder.h(3, true);
            parameters = builder.a();
        } else {
            editor.putString(C.a_2.w("", subtitlePrefKey), subtitleOption.getLanguage() + '|' + subtitleOption.isBuiltIn() + '|' + subtitleOption.getLabel()).putBoolean("", true).putString("lang", subtitleOption.getLanguage());
            K.c0_2 trackGroup = ((K.h0_2) player.H().a().get(subtitleOption.getGroupIndex())).a();
            U1.h_2.d(trackGroup, "getMediaTrackGroup(...)");
            K.f0_2 builder = player.O().a();
            builder.h(3, false);
            builder.e(new K.d0_2(trackGroup, subtitleOption.getTrackIndex()));
            parameters = builder.a();
        }
        player.c0(parameters);
        editor.apply();
    }

    public static String getSubtitlePrefKey(PlaybackRequest playbackRequest) {
        return playbackRequest.type + "_" + playbackRequest.mediaId;
    }
}

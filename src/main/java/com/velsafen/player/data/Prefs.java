/*
 * Keeps the app's settings in one private SharedPreferences file behind a single shared instance,
 * each key with its own getter, setter and default. init must run first: it stores the handle in a
 * static field and migrates a legacy single account into the playlist list; every other public
 * method throws while the handle is unset. Playlists are one JSON array string of server, user and
 * pass objects plus a separate active index, and the playlist methods read the array, change a
 * copy and write it back. Writes use apply, which updates memory first and saves to disk in the
 * background.
 */
package com.velsafen.player.data;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class Prefs {
    @NotNull
    private static final String FILE = "onyx_prefs";
    /**
     * The constructor is private, so this is the only instance; its state lives in the static
     * field below, shared by all callers.
     */
    @NotNull
    public static final Prefs INSTANCE = new Prefs();
    /**
     * Null until init runs; each accessor reads it into a local and throws Kotlin's
     * uninitialized-property exception naming prefs rather than failing with a
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    private Prefs() {
    }

    /**
     * May be called again; each call replaces the handle and reruns the migration, which does
     * nothing once a playlist array is stored.
     */
    public final void init(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context is used so the static handle keeps no reference to a
        // shorter-lived context such as an Activity.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        prefs = sharedPreferences;
        // Runs after the handle is assigned, since the migration reads and writes through it.
        this.migrateLegacyPlaylist();
    }

    @Nullable
    public final Credentials getCredentials() {
        // Parses the stored array on every call; nothing is cached between calls.
        List<Credentials> lists = this.playlists();
        // Also covers stored data that fails to parse, because playlists returns an empty list
        // then.
        if (lists.isEmpty()) {
            return null;
        }
        // An active index past the end, such as 5 with two entries, falls back to the first entry,
        // so a non-empty list always yields credentials.
        Credentials active = CollectionsKt.getOrNull(lists, this.getActivePlaylistIndex());
        if (active == null) {
            active = CollectionsKt.first(lists);
        }
        return active;
    }

    public final void setCredentials(@Nullable Credentials credentials) {
        if (credentials == null) {
            SharedPreferences sharedPrefs = prefs;
            if (sharedPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            // Besides the playlist array and active index, the legacy single-account keys are
            // removed too; left in place, the next init would find no playlist array and migrate
            // them back into one.
            sharedPrefs.edit().remove("playlists").remove("active_playlist").remove("server").remove("user")
                    .remove("pass").apply();
        } else {
            // A non-null value is added or, if the same server and user already exist, updated in
            // place, and made active.
            this.addOrActivatePlaylist(credentials);
        }
    }

    @NotNull
    public final List<Credentials> playlists() {
        // Reads the array fresh on each call, so results reflect the latest writes, including ones
        // apply is still saving to disk.
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // A missing key means no playlists yet and skips JSON parsing.
        String json = sharedPrefs.getString("playlists", null);
        if (json == null) {
            return CollectionsKt.emptyList();
        }
        // Unreadable stored data falls back to an empty list.
        try {
            JSONArray array = new JSONArray(json);
            IntRange range = RangesKt.until(0, array.length());
            List<Credentials> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator iterator = range.iterator();

            while (iterator.hasNext()) {
                // getJSONObject and getString throw when an element is not an object or lacks any
                // of the three keys; the catch below then returns an empty list for the whole
                // array, not just without that element.
                JSONObject item = array.getJSONObject(iterator.nextInt());
                String server = item.getString("server");
                Intrinsics.checkNotNullExpressionValue(server, "getString(...)");
                String user = item.getString("user");
                Intrinsics.checkNotNullExpressionValue(user, "getString(...)");
                String pass = item.getString("pass");
                Intrinsics.checkNotNullExpressionValue(pass, "getString(...)");
                result.add(new Credentials(server, user, pass));
            }

            return result;
        } catch (Throwable e) {
            return CollectionsKt.emptyList();
        }
    }

    public final void addOrActivatePlaylist(@NotNull Credentials creds) {
        Intrinsics.checkNotNullParameter(creds, "creds");
        // Changes go to a mutable copy; nothing is stored until savePlaylists writes the whole
        // list.
        List<Credentials> playlist = CollectionsKt.toMutableList((Collection<Credentials>) this.playlists());
        int index = -1;
        int position = 0;
        for (Credentials it : playlist) {
            // Entries match on server URL and username only, so adding the same account with a new
            // password replaces the old entry at its position instead of creating a duplicate.
            if (Intrinsics.areEqual(it.getServerUrl(), creds.getServerUrl()) && Intrinsics.areEqual(it.getUsername(), creds.getUsername())) {
                index = position;
                break;
            }
            position++;
        }

        if (index >= 0) {
            playlist.set(index, creds);
            this.setActivePlaylistIndex(index);
        } else {
            playlist.add(creds);
            // A new entry is appended and becomes active: with [A, B], adding C stores [A, B, C]
            // with active index 2.
            this.setActivePlaylistIndex(playlist.size() - 1);
        }

        // Saving rewrites the entire array string, so every entry is serialized again even when
        // only one changed.
        this.savePlaylists(playlist);
    }

    /**
     * Replaces the stored array with the given list in order and leaves the active index alone;
     * callers adjust it themselves.
     */
    private final void savePlaylists(List<Credentials> list) {
        try {
            JSONArray array = new JSONArray();

            for (Credentials c : list) {
                // Uses the same server, user and pass keys that playlists reads back;
                // JSONObject.put can throw the checked JSONException, hence the try block.
                array.put(new JSONObject().put("server", c.getServerUrl()).put("user", c.getUsername())
                        .put("pass", c.getPassword()));
            }

            SharedPreferences sharedPrefs = prefs;
            if (sharedPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }

            sharedPrefs.edit().putString("playlists", array.toString()).apply();
        } catch (Throwable e) {
            // Every failure caught here, including the uninitialized-handle error, reaches the
            // caller unchanged rather than being swallowed.
            throw sneakyThrow(e);
        }
    }

    // Moves the single server/user/pass entry from older versions into the playlist list.
    private final void migrateLegacyPlaylist() {
        try {
            SharedPreferences sharedPrefs = prefs;
            if (sharedPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }

            // An existing array means migration already happened or playlists were saved directly,
            // so the legacy keys are not read.
            if (sharedPrefs.getString("playlists", null) != null) {
                return;
            }
            // All three legacy values are required; if any is missing, nothing is migrated and the
            // playlist list stays empty.
            String server = sharedPrefs.getString("server", null);
            if (server == null) {
                return;
            }
            String user = sharedPrefs.getString("user", null);
            if (user == null) {
                return;
            }
            String pass = sharedPrefs.getString("pass", null);
            if (pass == null) {
                return;
            }
            JSONArray array = new JSONArray();
            array.put(new JSONObject().put("server", server).put("user", user).put("pass", pass));
            // The single entry becomes index 0 and active; the legacy keys are not removed here,
            // but later calls return at the first check because the array now exists.
            sharedPrefs.edit().putString("playlists", array.toString()).putInt("active_playlist", 0).apply();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 0 when nothing is stored; the value is not checked against the list size, which is why
     * getCredentials falls back to the first entry.
     */
    public final int getActivePlaylistIndex() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        return sharedPrefs.getInt("active_playlist", 0);
    }

    public final void setActivePlaylistIndex(int i) {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Stores any int as given; switchPlaylist is the bounds-checked way to change it.
        sharedPrefs.edit().putInt("active_playlist", i).apply();
    }

    public final void switchPlaylist(int i) {
        List<Credentials> lists = this.playlists();
        // Out-of-range indexes, negative ones included, are ignored silently: with three
        // playlists, 3 or -1 changes nothing.
        if (i >= 0 && i < lists.size()) {
            this.setActivePlaylistIndex(i);
        }

    }

    public final void removePlaylist(int i) {
        List<Credentials> lists = CollectionsKt.toMutableList((Collection<Credentials>) this.playlists());
        // An out-of-range index leaves both the list and the active index untouched.
        if (i >= 0 && i < lists.size()) {
            // Removing the active entry itself leaves the index as is, so the next entry becomes
            // active: with [A, B, C] and 1 active, removing 1 keeps index 1, now C.
            Credentials removed = lists.remove(i);
            // The temporary playlist key has the form server|user; if it names the removed account
            // it is cleared so it no longer points at a missing entry.
            if (Intrinsics.areEqual(this.getTempPlaylistKey(), removed.getServerUrl() + "|" + removed.getUsername())) {
                this.setTempPlaylistKey(null);
            }

            // The list is saved before the active index is adjusted, and the size checks below use
            // this shortened list.
            this.savePlaylists(lists);
            // An active entry after the removed one moves down with it, so the same account stays
            // active; an active index below the removed one is not shifted.
            if (i < this.getActivePlaylistIndex()) {
                // For example, with [A, B, C] and 2 active, removing 0 sets index 1, which is
                // still C.
                this.setActivePlaylistIndex(this.getActivePlaylistIndex() - 1);
            }
            // After removal the active index is clamped to the new last entry, or to 0 when the
            // list becomes empty. For example, removing from a list of 3 while index 2 is active
            // gives index 1.
            if (this.getActivePlaylistIndex() >= lists.size()) {
                this.setActivePlaylistIndex(RangesKt.coerceAtLeast(lists.size() - 1, 0));
            }
        }

    }

    @Nullable
    public final String getEpgUrlOverride() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Null when no override is stored.
        return sharedPrefs.getString("epg_url", null);
    }

    public final void setEpgUrlOverride(@Nullable String v) {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Passing null removes the key, so the getter returns null again.
        sharedPrefs.edit().putString("epg_url", v).apply();
    }

    public final long getLastImportEpoch() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // 0 when no import time has been recorded.
        return sharedPrefs.getLong("last_import", 0L);
    }

    public final void setLastImportEpoch(long v) {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // The value is stored exactly as passed; this class never sets these times itself.
        sharedPrefs.edit().putLong("last_import", v).apply();
    }

    public final long getLastEpgImportEpoch() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Kept under its own key, separate from the main import time, and also 0 until first set.
        return sharedPrefs.getLong("last_epg_import", 0L);
    }

    public final void setLastEpgImportEpoch(long v) {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putLong("last_epg_import", v).apply();
    }

    @NotNull
    public final String getParentalPin() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Empty when no PIN is stored; the null check covers getString's nullable return so
        // callers always get a string.
        String value = sharedPrefs.getString("parental_pin", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    public final void setParentalPin(@NotNull String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putString("parental_pin", v).apply();
    }

    @Nullable
    public final String getTempPlaylistKey() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Null when no temporary playlist is marked; removePlaylist compares it with server|user
        // of the removed entry.
        return sharedPrefs.getString("temp_playlist", null);
    }

    public final void setTempPlaylistKey(@Nullable String v) {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Null removes the key.
        sharedPrefs.edit().putString("temp_playlist", v).apply();
    }

    @NotNull
    public final String getSidebarSection() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        String value = sharedPrefs.getString("nav_section", "discover");
        if (value == null) {
            value = "discover";
        }

        return value;
    }

    public final void setSidebarSection(@NotNull String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putString("nav_section", v).apply();
    }

    @NotNull
    public final String getIptvTab() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        String value = sharedPrefs.getString("iptv_tab", "home");
        if (value == null) {
            value = "home";
        }

        return value;
    }

    public final void setIptvTab(@NotNull String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putString("iptv_tab", v).apply();
    }

    @NotNull
    public final String getChannelSort() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        String value = sharedPrefs.getString("channel_sort", "provider");
        if (value == null) {
            value = "provider";
        }

        return value;
    }

    public final void setChannelSort(@NotNull String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putString("channel_sort", v).apply();
    }

    public final int getLastLiveChannelId() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // 0 when no channel has been stored.
        return sharedPrefs.getInt("last_live_channel", 0);
    }

    public final void setLastLiveChannelId(int v) {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putInt("last_live_channel", v).apply();
    }

    public final boolean getAutoStartLast() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        return sharedPrefs.getBoolean("auto_start_last", false);
    }

    public final void setAutoStartLast(boolean v) {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putBoolean("auto_start_last", v).apply();
    }

    public final boolean getAutoPlayNext() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Unlike auto-start, this defaults to true when unset.
        return sharedPrefs.getBoolean("autoplay_next", true);
    }

    public final void setAutoPlayNext(boolean v) {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putBoolean("autoplay_next", v).apply();
    }

    @NotNull
    public final String getPreferredAudioLang() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Empty when no language preference is stored.
        String value = sharedPrefs.getString("pref_audio_lang", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    public final void setPreferredAudioLang(@NotNull String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putString("pref_audio_lang", v).apply();
    }

    @NotNull
    public final String getPreferredSubtitleLang() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        String value = sharedPrefs.getString("pref_sub_lang", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    public final void setPreferredSubtitleLang(@NotNull String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putString("pref_sub_lang", v).apply();
    }

    @NotNull
    public final List<Integer> getRecentChannels() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        String stored = sharedPrefs.getString("recent_channels", "");
        // An empty or missing value splits into one empty part, which toIntOrNull rejects, so the
        // result is an empty list.
        List<String> parts = StringsKt.split(stored != null ? stored : "", new char[]{','}, false, 0);
        List<Integer> result = new ArrayList<>();

        for (String part : parts) {
            // Parts that are not integers are dropped: the stored text 4,x,9 gives [4, 9].
            Integer channelId = StringsKt.toIntOrNull(part);
            if (channelId != null) {
                result.add(channelId);
            }
        }

        return result;
    }

    public final void pushRecentChannel(int id) {
        // Puts id first and removes its earlier copies, so each channel appears once, newest
        // first: with [5, 7, 9], pushing 7 gives [7, 5, 9] and pushing 3 gives [3, 5, 7, 9].
        this.setRecentChannels(CollectionsKt.plus(CollectionsKt.listOf(id), CollectionsKt.filterNot(this.getRecentChannels(), (Function1<Integer, Boolean>) it -> it == id)));
    }

    /**
     * Accepts any list; the cut to 30 happens on write, so a longer list passed in loses its tail.
     */
    public final void setRecentChannels(@NotNull List<Integer> v) {
        Intrinsics.checkNotNullParameter(v, "v");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Keeps only the 30 most recent channels.
        String joined = CollectionsKt.joinToString(CollectionsKt.take(v, 30), ",", "", "", -1, "...", null);
        // With limit -1 the join truncates nothing itself, so [3, 1] is stored as 3,1 and an empty
        // list as an empty string.
        sharedPrefs.edit().putString("recent_channels", joined).apply();
    }

    @NotNull
    public final String getRelayMode() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        String value = sharedPrefs.getString("relay_mode", "on");
        if (value == null) {
            value = "on";
        }

        return value;
    }

    public final void setRelayMode(@NotNull String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putString("relay_mode", v).apply();
    }

    @NotNull
    public final String getUserAgent() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        String value = sharedPrefs.getString("ua", "VelsaFen/1.0");
        if (value == null) {
            value = "VelsaFen/1.0";
        }

        return value;
    }

    public final void setUserAgent(@NotNull String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putString("ua", v).apply();
    }

    /** Address of the portal finder's list of portal hosts; empty when none is set. */
    @NotNull
    public final String getPortalListUrl() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        String value = sharedPrefs.getString("portal_list_url", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    public final int getBufferMs() {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        return sharedPrefs.getInt("buffer_ms", 3000);
    }

    public final void setBufferMs(int v) {
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        sharedPrefs.edit().putInt("buffer_ms", v).apply();
    }

    @NotNull
    public final String aspectFor(@NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Each key gets its own entry under the prefix aspect_, so key 42 reads aspect_42; keys
        // never set give fit.
        String value = sharedPrefs.getString("aspect_" + key, "fit");
        if (value == null) {
            value = "fit";
        }

        return value;
    }

    public final void setAspectFor(@NotNull String key, @NotNull String mode) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(mode, "mode");
        SharedPreferences sharedPrefs = prefs;
        if (sharedPrefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }

        // Writes under the same prefixed name aspectFor reads, so the mode round-trips per key.
        sharedPrefs.edit().putString("aspect_" + key, mode).apply();
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and the
        // method never returns.
        throw (T) thrown;
    }
}

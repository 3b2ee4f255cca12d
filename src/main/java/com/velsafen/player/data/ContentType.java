/*
 * Enumerates three content kinds, each carrying a fixed lowercase string form that getWire
 * returns.
 */
package com.velsafen.player.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

// Kinds of content; `wire` is each kind's string form.
public enum ContentType {
    LIVE("live"),
    VOD("vod"),
    SERIES("series");

    /**
     * Built once from values(), so getEntries hands out the same list on every call.
     */
    private static final EnumEntries<ContentType> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String wire;

    @NotNull
    public static EnumEntries<ContentType> getEntries() {
        return ENTRIES;
    }

    private ContentType(String wire) {
        this.wire = wire;
    }

    @NotNull
    public final String getWire() {
        return wire;
    }
}

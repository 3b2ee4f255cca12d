/*
 * Holds one playable stream choice: its URL, quality label, server name, request headers and
 * subtitle list, all final and set once by the constructor. Equality, hashing and toString are all
 * built from these five fields, with the provider id treated as a constant. Two instances built
 * from equal non-null arguments therefore compare equal and hash alike.
 */
package app.stream;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * A directly playable candidate; its provider id is always "framex-direct".
 */
public final class DirectCandidate {
    public final String url;
    public final String quality;
    public final String server;
    /**
     * Raw Map and List types: element types are not checked here, and equals and hashCode rely on
     * the map's and list's own content-based equality.
     */
    public final Map headers;
    public final List subtitles;

    public DirectCandidate(String url2, String quality2, String server2, Map map, List list) {
        this.url = url2;
        this.quality = quality2;
        this.server = server2;
        this.headers = map;
        this.subtitles = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DirectCandidate)) {
            return false;
        }
        DirectCandidate directCandidate = (DirectCandidate) obj;
        directCandidate.getClass();
        if (!"framex-direct".equals("framex-direct")) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so equals tolerates null fields where
        // hashCode does not.
        if (!Intrinsics.areEqual(this.url, directCandidate.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.quality, directCandidate.quality)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.server, directCandidate.server)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.headers, directCandidate.headers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitles, directCandidate.subtitles)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds the usual 31-multiplier chain with a fixed constant in place of the provider id.
        // Every field's hashCode is called directly, so all five fields must be non-null here.
        int c = (194735637 + this.url.hashCode()) * 31;
        int c2 = (c + this.quality.hashCode()) * 31;
        int c3 = (c2 + this.server.hashCode()) * 31;
        int hashCode = (this.headers.hashCode() + c3) * 31;
        List list = this.subtitles;
        return hashCode + list.hashCode();
    }

    @Override
    public final String toString() {
        return "DirectCandidate(providerId=framex-direct, url=" + this.url + ", quality=" + this.quality + ", server=" + this.server + ", headers=" + this.headers + ", subtitles=" + this.subtitles + ")";
    }
}

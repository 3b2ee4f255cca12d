/*
 * Holds one parsed subtitle track, with its URL, display label and language, as an immutable value
 * with field-wise equality, hashing and a readable toString.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

public final class Subtitle {
    public final String url;
    public final String label;
    public final String language;

    public Subtitle(String url, String label, String language) {
        this.url = url;
        this.label = label;
        this.language = language;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Subtitle)) {
            return false;
        }
        Subtitle subtitle = (Subtitle) obj;
        if (!Intrinsics.areEqual(this.url, subtitle.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, subtitle.label)) {
            return false;
        }
        return Intrinsics.areEqual(this.language, subtitle.language);
    }

    @Override
    public final int hashCode() {
        // Expands to (url·31 + label)·31 + language, over the same three fields equals compares,
        // so equal objects hash equally.
        return this.language.hashCode() + (this.url.hashCode() * 31 + this.label.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Subtitle(url=");
        sb.append(this.url);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", language=");
        return sb.append(this.language).append(")").toString();
    }
}

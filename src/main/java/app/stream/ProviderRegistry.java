/*
 * Keeps a fixed read-only list of four embed content sources, in the listed order.
 */
package app.stream;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ProviderRegistry {
    public static final List providers = CollectionsKt.listOf(new ContentSource[]{EmbedSource.FRAMEX, EmbedSource.VIDY, EmbedSource.VIDLINK, EmbedSource.VIDFAST});
}

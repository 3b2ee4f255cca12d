package app.stream;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Shared, fixed list of content sources, in the order they are declared.
 */
public abstract class ProviderRegistry {
    public static final List providers = CollectionsKt.listOf(new ContentSource[]{StreamProviders.FRAMEX, StreamProviders.VIDY, StreamProviders.VIDLINK, StreamProviders.VIDFAST});
}

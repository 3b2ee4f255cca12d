package app.stream;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Shared, fixed list of content sources, in the order they are declared.
 */
public abstract class ProviderRegistry {
    public static final List providers = CollectionsKt.listOf(new ContentSource[]{StreamProvider3.FRAMEX, StreamProvider3.VIDY, StreamProvider3.VIDLINK, StreamProvider3.VIDFAST});
}

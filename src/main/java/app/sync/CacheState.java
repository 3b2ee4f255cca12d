package app.sync;

/** What a category lookup found: {@link Cached} categories or {@link NotLoaded}. */
public abstract class CacheState {
}

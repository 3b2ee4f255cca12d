package app.sync;

/** Nothing has been loaded yet for the requested categories (epoch = 0). */
public final class NotLoaded extends CacheState {
    /**
     * Shared singleton, since this state carries no data.
     */
    public static final NotLoaded INSTANCE = new NotLoaded();

    public NotLoaded() {
    }
}

package app.sync;

/** Nothing has been loaded yet for the requested categories (epoch = 0). */
public final class NotLoaded extends s2.d_2 {
    /**
     * Shared singleton, since this state carries no data.
     */
    public static final NotLoaded INSTANCE = new NotLoaded();

    public NotLoaded() {
        super(0);
    }
}

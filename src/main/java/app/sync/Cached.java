package app.sync;

/** Cached categories can be shown; [refreshing] is true when a background refresh was started. */
public final class Cached extends CacheState {
    public final boolean refreshing;

    /**
     * refreshing tells the caller whether a background refresh was started, which a plain cache
     * hit does not do.
     */
    public Cached(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof Cached) && this.refreshing == ((Cached) other).refreshing;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.refreshing);
    }

    @Override
    public final String toString() {
        return "Cached(refreshing=" + this.refreshing + ")";
    }
}

package app.stream;

/**
 * Which rows DiscoverFragment shows: the hub, movies only or shows only. name() travels in the
 * fragment argument "mode".
 */
public enum DiscoverMode {
    HUB,
    MOVIES,
    TV
}

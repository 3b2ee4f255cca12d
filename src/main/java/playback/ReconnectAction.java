package playback;

/**
 * What a live stream that ended does next. PlaybackListener maps the ordinals to its messages, so
 * the order RETRY, TRY_TS, STOP must stay.
 */
public enum ReconnectAction {
    /**
     * Ordinal 0. Adding or reordering values shifts the messages.
     */
    RETRY,
    TRY_TS,
    STOP
}

package app.stream;

/**
 * What an up or down key does to the player's controls (PlayerSeekBar.handleKeyEvent): show them,
 * leave the timeline, move focus onto it, or nothing. The order of the constants is what
 * handleKeyEvent switches on.
 */
public enum KeyAction {
    /**
     * Inserting or reordering constants changes what handleKeyEvent does for each key.
     */
    REVEAL,
    LEAVE_TIMELINE,
    FOCUS_TIMELINE,
    IGNORE
}

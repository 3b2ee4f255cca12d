package app.stream;

/** A working portal found by the portal finder: its address and how fast it answered. */
public final class Portal {
    public final String url;
    /**
     * Measured answer time in milliseconds; a lower value answered faster.
     */
    public final long latencyMs;

    public Portal(String url, long latencyMs) {
        this.url = url;
        this.latencyMs = latencyMs;
    }
}

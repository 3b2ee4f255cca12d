package scan;

import java.util.List;

import app.stream.Portal;

/**
 * One report of the portal scan: the working portals found so far (best first), how many hosts
 * were checked out of how many, how many answered, and whether the scan is over.
 */
public final class ScanProgress {
    /**
     * Each report carries every working portal found so far, ordered best first, not only the new
     * ones.
     */
    public final List<Portal> portals;
    public final int checked;
    public final int total;
    /**
     * Hosts that answered, which can be more than the working portals listed.
     */
    public final int alive;
    public final boolean finished;

    public ScanProgress(List<Portal> portals, int checked, int total, int alive, boolean finished) {
        this.portals = portals;
        this.checked = checked;
        this.total = total;
        this.alive = alive;
        this.finished = finished;
    }
}

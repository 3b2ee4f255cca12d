/*
 * Immutable snapshot of category-sync progress, compared by value over all five fields.
 */
package app.sync;

import java.util.Objects;

/**
 * Category-sync progress: whether a sync is active, a [label] for the current step, a progress
 * [fraction], whether categories are ready and an optional [failed] text.
 */
public final class SyncStatus {
    public final boolean active;
    public final float fraction;
    public final boolean categoriesReady;
    public final String failed;
    public final String label;

    public SyncStatus(boolean active, String label, float fraction, boolean categoriesReady, String failed) {
        this.active = active;
        this.label = label;
        this.fraction = fraction;
        this.categoriesReady = categoriesReady;
        this.failed = failed;
    }

    /**
     * Builds a changed copy; each set bit in mask takes that field from status instead of the
     * argument: 1 active, 2 label, 4 fraction, 8 categoriesReady, 16 failed. Mask 29 (16+8+4+1)
     * keeps everything but label, which comes from the argument.
     */
    public static SyncStatus copy$default(SyncStatus status, boolean active, String label, float fraction, boolean categoriesReady, String failed, int mask) {
        if ((mask & 1) != 0) {
            active = status.active;
        }
        if ((mask & 2) != 0) {
            label = status.label;
        }
        if ((mask & 4) != 0) {
            fraction = status.fraction;
        }
        if ((mask & 8) != 0) {
            categoriesReady = status.categoriesReady;
        }
        if ((mask & 16) != 0) {
            failed = status.failed;
        }
        return new SyncStatus(active, label, fraction, categoriesReady, failed);
    }

    @Override
    public final String toString() {
        return "SyncStatus(active=" + this.active + ", label=" + this.label + ", fraction=" + this.fraction + ", categoriesReady=" + this.categoriesReady + ", failed=" + this.failed + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order with multiplier 31, as equals compares them.
        int result = ((((Boolean.hashCode(this.active) * 31) + this.label.hashCode()) * 31) + Float.hashCode(this.fraction)) * 31;
        result = (result + Boolean.hashCode(this.categoriesReady)) * 31;
        // failed may be null and then contributes 0.
        return result + (this.failed == null ? 0 : this.failed.hashCode());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SyncStatus)) {
            return false;
        }
        SyncStatus that = (SyncStatus) other;
        // Float.compare is used for fraction, so two NaN values compare equal and 0.0 differs from
        // -0.0, keeping equals consistent with Float.hashCode.
        return this.active == that.active && Objects.equals(this.label, that.label) && Float.compare(this.fraction, that.fraction) == 0 && this.categoriesReady == that.categoriesReady && Objects.equals(this.failed, that.failed);
    }
}

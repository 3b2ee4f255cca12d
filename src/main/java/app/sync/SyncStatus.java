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

    public SyncStatus(boolean z, String label, float f, boolean z2, String str) {
        this.active = z;
        this.label = label;
        this.fraction = f;
        this.categoriesReady = z2;
        this.failed = str;
    }

    /**
     * Bit i of the mask keeps the current field in place of the argument: 1 active, 2 label, 4
     * fraction, 8 categoriesReady, 16 failed. For example, a mask of 20 keeps fraction and failed.
     */
    public static SyncStatus copy$default(SyncStatus syncStatus, boolean z, String str, float f, boolean z2, String str2, int i) {
        if ((i & 1) != 0) {
            z = syncStatus.active;
        }
        if ((i & 2) != 0) {
            str = syncStatus.label;
        }
        String str3 = str;
        if ((i & 4) != 0) {
            f = syncStatus.fraction;
        }
        float f2 = f;
        if ((i & 8) != 0) {
            z2 = syncStatus.categoriesReady;
        }
        boolean z3 = z2;
        if ((i & 16) != 0) {
            str2 = syncStatus.failed;
        }
        return new SyncStatus(z, str3, f2, z3, str2);
    }

    @Override
    public final String toString() {
        boolean z = this.active;
        String str = this.label;
        float f = this.fraction;
        boolean z2 = this.categoriesReady;
        String str2 = this.failed;
        StringBuilder sb = new StringBuilder("SyncStatus(active=");
        sb.append(z);
        sb.append(", label=");
        sb.append(str);
        sb.append(", fraction=");
        sb.append(f);
        sb.append(", categoriesReady=");
        sb.append(z2);
        sb.append(", failed=");
        sb.append(str2);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Label is hashed without a null check, so a null label would throw here, while equals
        // accepts it.
        int iHashBoolean2 = ((((Boolean.hashCode(this.active) * 31) + this.label.hashCode()) * 31) + Float.hashCode(this.fraction)) * 31;
        int i = (iHashBoolean2 + Boolean.hashCode(this.categoriesReady)) * 31;
        String str = this.failed;
        // Null failed text hashes as 0, matching Objects.equals in equals.
        return i + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncStatus)) {
            return false;
        }
        SyncStatus syncStatus = (SyncStatus) obj;
        // Float.compare treats NaN as equal to itself and separates 0.0 from -0.0, which matches
        // Float.hashCode.
        return this.active == syncStatus.active && Objects.equals(this.label, syncStatus.label) && Float.compare(this.fraction, syncStatus.fraction) == 0 && this.categoriesReady == syncStatus.categoriesReady && Objects.equals(this.failed, syncStatus.failed);
    }
}

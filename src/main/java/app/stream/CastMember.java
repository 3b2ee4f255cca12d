/*
 * Holds one cast entry as an immutable value of name, role and portrait. Equality and hashing
 * cover all three fields, so two entries that match in every field count as equal.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

public final class CastMember {
    public final String name;
    public final String portrait;
    public final String role;

    public CastMember(String name, String role, String portrait) {
        this.name = name;
        this.role = role;
        this.portrait = portrait;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CastMember)) {
            return false;
        }
        CastMember castMember = (CastMember) obj;
        // Intrinsics.areEqual treats two nulls as equal, so entries whose portraits are both null
        // still match.
        return Intrinsics.areEqual(this.name, castMember.name) && Intrinsics.areEqual(this.role, castMember.role) && Intrinsics.areEqual(this.portrait, castMember.portrait);
    }

    public final int hashCode() {
        // Combines the hashes with multiplier 31: for name hash n, role hash r and portrait hash p
        // the result is (n*31 + r)*31 + p, with p taken as 0 for a null portrait. Name and role
        // are dereferenced directly, so a null in either throws here.
        int roleHash = (this.name.hashCode() * 31 + this.role.hashCode()) * 31;
        String str = this.portrait;
        return roleHash + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("CastMember(name=");
        sb.append(this.name);
        sb.append(", role=");
        sb.append(this.role);
        sb.append(", portrait=");
        return sb.append(this.portrait).append(")").toString();
    }
}

/*
 * Immutable value holding an embed URL together with its provider id and the host it is tied to,
 * with equality, hashing and text form built from those three fields.
 */
package app.stream;

import kotlin.jvm.internal.Intrinsics;

public final class EmbedCandidate {
   public final String providerId;
   public final String url;
   public final String allowedHost;

   /**
    * url and allowedHost must be non-null and fail at construction otherwise; providerId may be
    * null.
    */
   public EmbedCandidate(String providerId, String url, String allowedHost) {
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(allowedHost, "allowedHost");
      this.providerId = providerId;
      this.url = url;
      this.allowedHost = allowedHost;
   }

   /**
    * Two candidates are equal only when all three fields match, and two null providerIds count as
    * equal.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EmbedCandidate)) {
         return false;
      } else {
         EmbedCandidate candidate = (EmbedCandidate)other;
         if (!Intrinsics.areEqual(this.providerId, candidate.providerId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, candidate.url)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.allowedHost, candidate.allowedHost);
         }
      }
   }

   public int hashCode() {
      int hash = this.providerId == null ? 0 : this.providerId.hashCode();
      // Computes ((providerHash * 31) + urlHash) * 31 + hostHash, where a null providerId
      // contributes 0, so equal candidates always hash alike.
      return this.allowedHost.hashCode() + (hash * 31 + this.url.hashCode()) * 31;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("EmbedCandidate(providerId=").append(this.providerId);
      builder.append(", url=").append(this.url);
      builder.append(", allowedHost=");
      return builder.append(this.allowedHost).append(")").toString();
   }
}

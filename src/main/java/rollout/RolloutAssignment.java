/*
 * Immutable value holding one rollout assignment's ids, parameter key and value, and template
 * version, with field-by-field equality, a matching hash and a readable string form.
 */
package rollout;

public final class RolloutAssignment extends Rollout {
   public final String rolloutId;
   public final String variantId;
   public final String parameterKey;
   public final String parameterValue;
   public final long templateVersion;

   /**
    * The four strings must be non-null, since equals and hashCode call methods on them.
    */
   public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
      this.rolloutId = rolloutId;
      this.variantId = variantId;
      this.parameterKey = parameterKey;
      this.parameterValue = parameterValue;
      this.templateVersion = templateVersion;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else {
         label47: {
            if (other instanceof Rollout) {
               RolloutAssignment that = (RolloutAssignment)((Rollout)other);
               // Equal only when all four strings match by equals and the versions are identical.
               if (this.rolloutId.equals(that.rolloutId) && this.variantId.equals(that.variantId) && this.parameterKey.equals(that.parameterKey) && this.parameterValue.equals(that.parameterValue) && this.templateVersion == that.templateVersion) {
                  result = true;
                  break label47;
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Each string hash is folded in with XOR and multiplied by 1000003 between fields, so the
      // order of the fields matters and swapping two values changes the hash.
      int hash = ((((this.rolloutId.hashCode() ^ 1000003) * 1000003 ^ this.variantId.hashCode()) * 1000003 ^ this.parameterKey.hashCode()) * 1000003 ^ this.parameterValue.hashCode()) * 1000003;
      long version = this.templateVersion;
      // The long is folded into an int by XORing its high and low halves. For templateVersion
      // 0x100000002 that gives 1 ^ 2 = 3.
      return hash ^ (int)(version >>> 32 ^ version);
   }

   @Override
   public final String toString() {
      String rolloutId = this.rolloutId;
      String variantId = this.variantId;
      String parameterKey = this.parameterKey;
      String parameterValue = this.parameterValue;
      return "RolloutAssignment{rolloutId=" + rolloutId + ", variantId=" + variantId + ", parameterKey=" + parameterKey + ", parameterValue=" + parameterValue + ", templateVersion=" + this.templateVersion + "}";
   }
}

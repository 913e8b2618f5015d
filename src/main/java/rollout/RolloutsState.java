/*
 * Wraps a set of rollout assignments so that two states compare and hash equal exactly when their
 * sets do, whatever the order.
 */
package rollout;

import java.util.HashSet;
import java.util.Set;

public final class RolloutsState {
   public final Set assignments;

   /**
    * Keeps the caller's set itself, so later changes to that set change equals, hashCode and
    * toString. A null set makes equals and hashCode throw.
    */
   public RolloutsState(HashSet assignments) {
      this.assignments = assignments;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (other instanceof RolloutsState) {
         Set otherAssignments = ((RolloutsState)other).assignments;
         return this.assignments.equals(otherAssignments);
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return this.assignments.hashCode() ^ 1000003;
   }

   @Override
   public final String toString() {
      return "RolloutsState{rolloutAssignments=" + this.assignments + "}";
   }
}
